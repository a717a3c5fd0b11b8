/*
 * Holds data for seven planes, each with five level slots holding a four-value hit area and a list
 * of shooter ids, all read from a binary stream. The current plane and level come from GPlayData,
 * and updateUser copies the matching hit area and shooter list onto the scene's user plane.
 */
package com.sg.cyvidex.gameLogic.game;

import com.sg.cyvidex.core.util.GTools;
import com.sg.cyvidex.gameLogic.flyer.plane.UserPlane;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

import java.io.DataInputStream;

public class GUserData {
      public static final int USER_COUNT = 7;
      private static GUserData[] data;
      private int[][] hitArea = new int[5][4];
      private int[][] shooter = new int[5][];

 
     
      /**
       * After one discarded short, each plane and level holds four shorts for the hit area, then a
       * short byte length and that many UTF-8 bytes of comma-separated numbers, such as "1,3,5",
       * which are split and handed to GMath.toIntArray. On failure a message is printed and data
       * stays partly built.
       */
      public static void loadData(DataInputStream dis) {
            try {
                  dis.readShort();
                  data = new GUserData[USER_COUNT];
                  for (int i = 0; i < data.length; i++) {
                        data[i] = new GUserData();
                        for (int j = 0; j <= 4; j++) {
                              data[i].hitArea[j][0] = dis.readShort();
                              data[i].hitArea[j][1] = dis.readShort();
                              data[i].hitArea[j][2] = dis.readShort();
                              data[i].hitArea[j][3] = dis.readShort();
                              int len = dis.readShort();
                              byte[] strBuff = new byte[len];
                              dis.readFully(strBuff);
                              String strTem = new String(strBuff, "UTF-8");
                              String[] param = GTools.splitString(strTem, ",");
                              data[i].shooter[j] = GMath.toIntArray(param);
                        }

                  }
            } catch (Exception e) {
                  System.err.println("read user error!");
            }
      }

      public static GUserData getData(int id) {
            return data[id];
      }
      
      public static GUserData getCurPlaneData(){
          return data[GPlayData.getCurPlane()];
      }
      public static int[] getCurShooter(){
          // GPlayData.getLevel() indexes the five slots, so it must be 0 to 4 here.
          return getCurPlaneData().shooter[GPlayData.getLevel()];
      }
      
      public static int[] getCurHitArea(){
    	  return getCurPlaneData().hitArea[GPlayData.getLevel()];
      }
      
      /**
       * Needs loadData to have run and a user plane in GScene. The hit area goes into slot 0.
       */
      public static void updateUser(){
          UserPlane user = GScene.getUserPlane();
          user.setHitArea(0, getCurHitArea());
          user.setCurShooter(getCurShooter());
      }
}
