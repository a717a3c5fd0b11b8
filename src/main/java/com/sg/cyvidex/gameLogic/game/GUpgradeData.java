/*
 * Holds upgrade tables for six upgrade kinds, indexed by the T_ constants. loadData reads
 * per-level prices and info text from a binary stream. writeUpgradeData and readUpgradeData save
 * and restore each kind's current level as one byte per kind. Level changes notify GPlayData, and
 * the levelMax(int) checks complete achievements.
 */
package com.sg.cyvidex.gameLogic.game;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class GUpgradeData {
      public static final int MAX_LEVEL = 10;
      public static final int T_CRYSTAL = 0;
      public static final int T_WING = 1;
      public static final int T_POWER = 2;
      public static final int T_BURST = 3;
      public static final int T_SHIELD = 4;
      public static final int T_BOMB = 5;
      public static final int UPGRADE_COUNT = 6;
      /**
       * Per-kind level thresholds used by levelMax(int). The index follows the T_ constants, so
       * T_SHIELD needs only 5.
       */
      public static final int[] EACH_MAXLEVEL = { 9, 9, 9, 9, 5, 9 };

      public static GUpgradeData[] data;

      /**
       * Layout: one short that is read and discarded, then, for each kind and each of the 10
       * levels, an int price, a short byte length and that many UTF-8 bytes. Any failure prints a
       * message and leaves data partly built.
       */
      public static void loadData(DataInputStream dis) {
            try {
                  dis.readShort();
                  data = new GUpgradeData[UPGRADE_COUNT];
                  for (int i = 0; i < data.length; i++) {
                        data[i] = new GUpgradeData();
                        for (int j = 0; j < MAX_LEVEL; j++) {
                              data[i].price[j] = dis.readInt();
                              int len = dis.readShort();
                              byte[] strBuff = new byte[len];
                              dis.readFully(strBuff);
                              data[i].info[j] = new String(strBuff, "UTF-8");
                        }
                  }
            } catch (Exception e) {
                  System.err.println("read upgrade error!");
            }
      }

      private String[] info = new String[MAX_LEVEL];
      private int[] price = new int[MAX_LEVEL];
      /**
       * Starts at 0; levelUp and levelMax() cap it at MAX_LEVEL.
       */
      private int level = 0;

      public static GUpgradeData getData(int id) {
            return data[id];
      }

      public String getInfo(int level) {
            return info[level];
      }

      public int getPrice(int level) {
            return price[level];
      }

      public int getLevel() {
            return level;
      }

      public void setLevel(int level) {
            this.level = level;
      }

      /**
       * Returns false at MAX_LEVEL; otherwise it increments the level and asks GPlayData to
       * update.
       */
      public boolean levelUp() {
            if (level >= MAX_LEVEL) {
                  return false;
            } else {
                  level++;
                  GPlayData.updatePlayData();
                  return true;
            }
      }

      /**
       * Jumps straight to MAX_LEVEL, and returns false when the level is already there.
       */
      public boolean levelMax() {
            if (level >= MAX_LEVEL) {
                  return false;
            } else {
                  level = MAX_LEVEL;
                  GPlayData.updatePlayData();
                  return true;
            }
      }

      /**
       * Must follow loadData, and reads kinds in the same array order that writeUpgradeData
       * writes. Each kind takes one signed byte, which holds 0 to 10.
       */
      public static void readUpgradeData(DataInputStream dis) throws IOException {
            for (GUpgradeData dat : data) {
                  dat.level = dis.readByte();
            }
      }

      public static void writeUpgradeData(DataOutputStream dos) throws IOException {
            for (GUpgradeData dat : data) {
                  dos.writeByte(dat.level);
            }
      }

      /**
       * Starts at index 1, leaving out T_CRYSTAL, so the result is the lowest level among the
       * other five kinds.
       */
      public static int getMinPartsLevel() {
            int min = Integer.MAX_VALUE;
            for (int i = 1; i < data.length; i++) {
                  min = Math.min(data[i].level, min);
            }
            return min;
      }

      public static boolean checkIsMaxLevel() {
            // Stops at the first kind below its threshold, but kinds already checked have had
            // their achievements completed. Achievement 25 is completed only when every kind from
            // 1 to 5 qualifies.
            for (int i = 1; i < data.length; i++) {
                  if (!data[i].levelMax(i))
                        return false;
            }
            GAchieveData.complete(25);
            return true;
      }

      /**
       * Example: id 2 (T_POWER) at level 9 completes achievement 21 and returns true.
       */
      public boolean levelMax(int id) {
            if (level >= EACH_MAXLEVEL[id]) {
                  GAchieveData.complete(id+19);
                  return true;
            } else
                  return false;
      }

}
