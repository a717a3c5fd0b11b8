/*
 * Loads and saves bullet-pattern ("shooter") definitions in a line-based text format: a "[name]"
 * header, "prop = value" lines grouped under "- section -" markers, and a closing "- end -". The
 * static loaders queue list-named files, or one pack, through GAssetsManager using the two
 * GDataAssetLoad callbacks. The parsed arrays end up in the shared shootersMap, which getShooters
 * reads by key. Single files reach the map only when the matching init method runs after its load
 * method, while pack entries are put in the map as the pack is parsed. Each instance holds one
 * pattern and turns its group fields into a GShooterAction through getAction.
 */
package com.sg.cyvidex.gameLogic.game;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.StreamUtils;
import com.sg.cyvidex.core.action.exAction.GShooterAction;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GRes;
import com.sg.cyvidex.gameLogic.flyer.base.Shooter;
import com.sg.cyvidex.gameLogic.flyer.bullet.BulletEnum;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Writer;
import java.util.HashMap;
import java.util.Vector;

public class GShooterData {
      /**
       * File names read from user/list.txt by loadUserShooter. initUserShooter walks the same
       * names, so this stays null until the load method has run.
       */
      private static String[] userShooter;
      /**
       * File names read from the top-level list.txt by loadEnemyShooter, and walked again by
       * initEnemyShooter.
       */
      private static String[] enemyShooter;
      /**
       * The key is a list entry with its last three characters dropped, or a trimmed pack entry
       * name. The value is every pattern parsed from that file or entry. The map is static and
       * shared, so a later put with the same key replaces the earlier array.
       */
      static HashMap<String, GShooterData[]> shootersMap = new HashMap<String, GShooterData[]>();
      
      /**
       * Text between the brackets of the header line. It is also used in parse error messages.
       */
      protected String name;
      
      //base attribute
      protected float x;
      /**
       * With x, the pattern's offset. Files store the pair under offX and offY.
       */
      protected float y;
      protected float waitTime;
      protected float groupWaitTime;
      protected float delay;
      /**
       * Read from a file as an index into BulletEnum.values(). save writes getSubType() and uses
       * it to choose which extra fields to write.
       */
      protected BulletEnum bulletType;
      protected int model;
      protected int group;
      protected int num;
      protected float speed;
      protected float speedDelta;
      protected float degree;
      protected float degreeDelta;
      protected float groupDegreeDelta;
      protected float duration;

      //bullet extra
      protected float maxDeltaDegree;
      /**
       * save writes these only for bullet subtype 2, though load accepts them for any type.
       */
      protected float maxSpeed, minSpeed, deltaSpeed;
      protected boolean deltaSpeedChange;
      /**
       * save writes this together with shooterPath, only for bullet subtype 3.
       */
      protected float burstTime;
      /**
       * A file value of "null" is turned back into null by load.
       */
      protected String shooterPath;
      protected boolean canThrough;
      /**
       * Not filled by the parsers here; it is set only through setChildShooter.
       */
      protected GShooterData[] childShooter;

      public GShooterData() {
            // Default for deltaSpeedChange when a record has no such line. The BulletEnum
            // constructor leaves it false.
            deltaSpeedChange = true;
      }

      public GShooterData(BulletEnum type) {
            this.bulletType = type;
      }
      
      /**
       * Returns null for a key not registered yet, for example before the init methods or the pack
       * load have run.
       */
      public static GShooterData[] getShooters(String path){
    	  return shootersMap.get(path);
      }

      /**
       * Only queues each user file with shooterAssetLoad, under the "user/" prefix. Nothing enters
       * shootersMap until initUserShooter runs.
       */
      public static void loadUserShooter(){
    	  String parentPath = "user/";
    	  String path = GRes.getShootersPath(parentPath + "list.txt");
    	  userShooter = GData.loadList(path);
    	  for(String str : userShooter){
    		  path = GRes.getShootersPath(parentPath + str);
    		  GAssetsManager.loadGameData(path, shooterAssetLoad);
    	  }
      }
      
      public static void initUserShooter(){
    	  String parentPath = "user/";
    	  for(String str : userShooter){
    		  String path = GRes.getShootersPath(parentPath + str);
    		  GShooterData[] shooters = (GShooterData[]) GAssetsManager.getGameData(path, shooterAssetLoad);
    		  // Example: entry "ring.sd" is stored as "ring". An entry shorter than three
    		  // characters makes substring throw.
    		  shootersMap.put(str.substring(0, str.length() - 3), shooters);
    	  }
      }
      
      /**
       * Same queueing as loadUserShooter, but with no prefix and filling enemyShooter.
       */
      public static void loadEnemyShooter() {
    	  String path = GRes.getShootersPath("list.txt");
    	  enemyShooter = GData.loadList(path);
    	  for(String str : enemyShooter){
    		  path = GRes.getShootersPath(str);
    		  GAssetsManager.loadGameData(path, shooterAssetLoad);
    	  }
      }
      
      public static void initEnemyShooter(){
    	  for(String str : enemyShooter){
    		  String path = GRes.getShootersPath(str);
    		  GShooterData[] shooters = (GShooterData[]) GAssetsManager.getGameData(path, shooterAssetLoad);
    		  // User and enemy keys share one map, so two entries with the same trimmed name
    		  // overwrite each other, and whichever init runs last wins.
    		  shootersMap.put(str.substring(0, str.length() - 3), shooters);
    	  }
      }
      
      public static void loadEnemyShooters(){
    	  // The pack callback registers its entries itself, so no init step follows this load.
    	  String path = GRes.getShootersPath("enemyShooters.pak");
    	  GAssetsManager.loadGameData(path, shootersAssetLoad);
      }

      /**
       * Parses every entry of a pack, one after another, and registers each under its trimmed
       * entry name. Returns null when there is no stream.
       */
      public static GShooterData[][] loadPak(FileHandle dataFile) {
            GShooterData[][] datas = null;
            InputStream input = dataFile.read();

            if (input != null) {
                  try {
                        DataInputStream dis = new DataInputStream(input);
                        // openPack fills the shared GData.files and GData.offsetArray read by the
                        // loop below. Entry bytes are then read from dis where openPack left it.
                        GData.openPack(dis);
                        datas = new GShooterData[GData.files.length][];
                        for (int i = 0; i < datas.length; i++) {
                              // Each entry gets a stream of its own bytes (offsetArray holds end
                              // offsets), since the reader that parses it reads ahead.
                              byte[] entry = new byte[GData.offsetArray[i] - (i == 0 ? 0 : GData.offsetArray[i - 1])];
                              dis.readFully(entry);
                              datas[i] = loadShooterDatas(new ByteArrayInputStream(entry));
                              // Keys here are the pack names trimmed but not shortened, unlike the
                              // keys made by the list-based init methods.
                              shootersMap.put(GData.files[i].trim(), datas[i]);
                        }
                  } catch (Exception e) {
                        // On failure, entries already parsed stay in shootersMap and datas keeps
                        // null slots for the rest.
                        System.out.println("read shooters error!!");
                        e.printStackTrace();
                  } finally {
                        StreamUtils.closeQuietly(input);
                  }
                  // Cleared after each pack, error or not, so these shared static tables never
                  // keep this pack's data.
                  GData.files = null;
                  GData.offsetArray = null;
            }

            return datas;
      }

      /**
       * Closes the stream itself. An IOException while parsing is printed and yields null instead
       * of propagating.
       */
      public static GShooterData[] load(FileHandle dataFile) {
    	  GShooterData[] data = null;
            InputStream input = null;
            try {
                  input = dataFile.read();
                  data = load(input);
            }catch (IOException e) {
                  e.printStackTrace();
            } finally {
                  StreamUtils.closeQuietly(input);
            }
            return data;
      }
      
      /**
       * Callback for single pattern files: GAssetsManager passes the handle and gets back a
       * GShooterData[].
       */
      static final GAssetsManager.GDataAssetLoad shooterAssetLoad = new GAssetsManager.GDataAssetLoad() {
		@Override
		public Object load(String fileName, FileHandle fileHandle) {
			return GShooterData.load(fileHandle);
		} 
      };
      
      /**
       * Callback for packs. The result is a GShooterData[][] with one row per entry.
       */
      static final GAssetsManager.GDataAssetLoad shootersAssetLoad = new GAssetsManager.GDataAssetLoad() {
 		@Override
 		public Object load(String fileName, FileHandle fileHandle) {
 			return GShooterData.loadPak(fileHandle);
 		} 
       };
       

      /**
       * Pack-entry parser. It runs the same scan as load(InputStream) but stops at the first
       * between-records line starting with "partImg", so any data after that is never parsed as
       * records. It prints each skipped lead line and each record header to standard output.
       */
      public static GShooterData[] loadShooterDatas(InputStream input) throws IOException {
            BufferedReader reader = new BufferedReader(new InputStreamReader(input), 512);
            String name = null;
            // Skips lines until the first trimmed line starting with '['. If input ends first,
            // name stays null and the result is an empty array.
            while (true) {
                  String info = reader.readLine();
                  if (info != null) {
                        System.out.println("info::" + info);
                  }
                  if (info == null)
                        break;
                  info = info.trim();

                  if (!info.equals("") && info.charAt(0) == '[') {
                        name = info;
                        break;
                  }
            }

            Vector<GShooterData> vector = new Vector<GShooterData>();
            // Only lines read here, between records, are checked; shooter.load consumes everything
            // up to and including "- end -".
            for (; name != null; name = reader.readLine()) {
                  name = name.trim();
                  System.out.println("name_______" + name);
                  if (name.startsWith("partImg")) {
                        System.out.println("break_________");
                        break;
                  }

                  // A bracket line such as "[fan]" becomes a record named "fan". Other lines
                  // between records are ignored.
                  if (!name.equals("") && name.charAt(0) == '[' && name.charAt(name.length() - 1) == ']') {
                        GShooterData shooter = new GShooterData();
                        shooter.setName(name.substring(1, name.length() - 1));
                        shooter.load(reader);
                        vector.add(shooter);
                  }
            }

            GShooterData[] data = new GShooterData[vector.size()];
            vector.toArray(data);
            return data;
      }

      /**
       * Reads the whole stream but does not close it; the caller owns it. Example: blocks "[a]"…"-
       * end -" then "[b]"…"- end -" give a two-element array in file order.
       */
      public static GShooterData[] load(InputStream input) throws IOException {

            BufferedReader reader = new BufferedReader(new InputStreamReader(input), 512);

            String name = null;
            while (true) {
                  String info = reader.readLine();

                  if (info == null)
                        break;
                  info = info.trim();
                  // Only the first character is checked here. The full bracket check happens in
                  // the loop below, so a first header like "[a" is skipped there.
                  if (!info.equals("") && info.charAt(0) == '[') {
                        name = info;
                        break;
                  }
            }

            Vector<GShooterData> vector = new Vector<GShooterData>();
            for (; name != null; name = reader.readLine()) {
                  name = name.trim();

                  if (!name.equals("") && name.charAt(0) == '[' && name.charAt(name.length() - 1) == ']') {
                        GShooterData shooter = new GShooterData();
                        shooter.setName(name.substring(1, name.length() - 1));
                        shooter.load(reader);
                        vector.add(shooter);
                  }
            }

            GShooterData[] data = new GShooterData[vector.size()];
            vector.toArray(data);

            return data;
      }
      
      
      public String getName() {
            return name;
      }

      public void setName(String name) {
            this.name = name;
      }

      public float getX() {
            return x;
      }

      public void setX(float x) {
            this.x = x;
      }

      public float getY() {
            return y;
      }

      public void setY(float y) {
            this.y = y;
      }

      public void setPosition(float x, float y) {
    	  this.x = x;
    	  this.y = y;
      }
      /**
	 * @return the type
	 */
	public BulletEnum getBulletType() {
		return bulletType;
	}

	/**
	 * @param type the type to set
	 */
	public void setBulletType(BulletEnum type) {
		this.bulletType = type;
	}

	public int getModel() {
            return model;
      }

      public void setModel(int model) {
            this.model = model;
      }
      
      /**
	 * @return the shooterPath
	 */
	public String getShooterPath() {
		return shooterPath;
	}

	/**
	 * @param shooterPath the shooterPath to set
	 */
	public void setShooterPath(String shooterPath) {
		this.shooterPath = shooterPath;
	}

	/**
	 * @return the childShooter
	 */
	public GShooterData[] getChildShooter() {
		return childShooter;
	}

	/**
	 * @param childShooter the childShooter to set
	 */
	public void setChildShooter(GShooterData[] childShooter) {
		this.childShooter = childShooter;
	}

	public int getGroup() {
            return group;
      }

      public void setGroup(int group) {
            this.group = group;
      }

      public int getNum() {
            return num;
      }

      public void setNum(int num) {
            this.num = num;
      }

      public float getSpeed() {
            return speed;
      }

      public float getSpeedDelta() {
            return speedDelta;
      }

      public void setSpeed(float speed) {
            this.speed = speed;
      }

      public void setSpeedDelta(float speedDelta) {
            this.speedDelta = speedDelta;
      }

      public float getMaxSpeed() {
            return maxSpeed;
      }

      public void setMaxSpeed(float maxSpeed) {
            this.maxSpeed = maxSpeed;
      }

      public float getMinSpeed() {
            return minSpeed;
      }

      public void setMinSpeed(float minSpeed) {
            this.minSpeed = minSpeed;
      }

      public float getDeltaSpeed() {
            return deltaSpeed;
      }

      public void setDeltaSpeed(float deltaSpeed) {
            this.deltaSpeed = deltaSpeed;
      }

      public float getDegree() {
            return degree;
      }

      public void setDegree(float degree) {
            this.degree = degree;
      }

      public float getDegreeDelta() {
            return degreeDelta;
      }

      public void setDegreeDelta(float degreeDelta) {
            this.degreeDelta = degreeDelta;
      }

      public float getGroupDegreeDelta() {
            return groupDegreeDelta;
      }

      public void setGroupDegreeDelta(float groupDegreeDelta) {
            this.groupDegreeDelta = groupDegreeDelta;
      }

      public float getMaxDeltaDegree() {
            return maxDeltaDegree;
      }

      public void setMaxDeltaDegree(float maxDeltaDegree) {
            this.maxDeltaDegree = maxDeltaDegree;
      }

      public void setDuration(float duration) {
            this.duration = duration;
      }

      public float getDuration() {
            return duration;
      }

      public float getWaitTime() {
            return waitTime;
      }

      public void setWaitTime(float wait) {
            this.waitTime = wait;
      }

      public float getGroupWaitTime() {
            return groupWaitTime;
      }

      public void setGroupWaitTime(float groupWait) {
            this.groupWaitTime = groupWait;
      }

      public float getDelay() {
            return delay;
      }

      public void setDelay(float delay) {
            this.delay = delay;
      }

      /**
       * Same effect as setCanThrough.
       */
      public void setCanThroguh(boolean canThrough) {
            this.canThrough = canThrough;
      }

      /**
       * Same result as isCanThrough.
       */
      public boolean canThrough() {
            return canThrough;
      }
      
      public boolean isCanThrough() {
			return canThrough;
		}

		public void setCanThrough(boolean canThrough) {
			this.canThrough = canThrough;
		}

		public float getBurstTime() {
            return burstTime;
      }

      public void setBurstTime(float burstTime) {
            this.burstTime = burstTime;
      }

      public boolean isDeltaSpeedChange() {
            return deltaSpeedChange;
      }

      public void setDeltaSpeedChange(boolean deltaSpeedChange) {
            this.deltaSpeedChange = deltaSpeedChange;
      }

      /**
       * Only the group and spread fields go into groupShoot. Position, base speed, base degree and
       * bullet type are not passed.
       */
      public GShooterAction getAction(Shooter shooter) {
            return GShooterAction.groupShoot(shooter, group, groupWaitTime, groupDegreeDelta, num, waitTime, degreeDelta,
                        speedDelta, delay);
      }

      /**
       * Same effect as setBulletType.
       */
      public void setBullet(BulletEnum bulletEnum) {
            this.bulletType = bulletEnum;
      }      

      /**
       * Writes the record in the shape load reads back: the header, section markers that load
       * skips, "prop = value" lines and the closing "- end -". Example: name "fan" with speed 2.5
       * gives "[fan]" and a "speed = 2.5" line.
       */
      public void save(Writer output) throws IOException {
            String name = getName();
            output.write("[" + name + "]\n");

            output.write("- bullet -\n");
            // load reads this number back as an index into BulletEnum.values().
            write(output, "bulletType", bulletType.getSubType());
            write(output, "model", model);

            output.write("- base -\n");
            write(output, "offX", getX());
            write(output, "offY", getY());
            write(output, "group", group);
            write(output, "num", num);
            write(output, "speed", speed);
            write(output, "speedDelta", speedDelta);
            write(output, "degree", degree);
            write(output, "degreeDelta", degreeDelta);
            write(output, "groupDegreeDelta", groupDegreeDelta);
            write(output, "waitTime", waitTime);
            write(output, "groupWaitTime", groupWaitTime);
            write(output, "delay", delay);
            write(output, "duration", duration);

            // Common patterns get no extra section. Others write only the fields of their subtype,
            // so on reading, load leaves the remaining fields at their current values.
            if (bulletType != BulletEnum.common) {
                  output.write("- extra -\n");
                  switch (bulletType.getSubType()) {
                  case 1:
                        write(output, "maxDeltaDegree", maxDeltaDegree);
                        break;
                  case 2:
                        write(output, "minSpeed", minSpeed);
                        write(output, "maxSpeed", maxSpeed);
                        write(output, "deltaSpeed", deltaSpeed);
                        write(output, "deltaSpeedChange", deltaSpeedChange);
                        break;
                  case 3:
                        write(output, "burstTime", burstTime);
                        // A null path is written as the text "null", which load converts back to
                        // null.
                        write(output, "shooterPath", shooterPath);
                        break;
                  case 4:
                        write(output, "canThrough", canThrough);
                        break;
				default:
					break;
                  }
            }
            output.write("- end -\n");

      }

      /**
       * All four overloads share the "prop = value" line shape that load splits at the first '='.
       */
      private void write(Writer writer, String prop, int value) throws IOException {
            writer.write(prop + " = " + value + "\n");
      }

      private void write(Writer writer, String prop, float value) throws IOException {
            writer.write(prop + " = " + value + "\n");
      }

      private void write(Writer writer, String prop, boolean value) throws IOException {
            writer.write(prop + " = " + value + "\n");
      }

      private void write(Writer writer, String prop, String value) throws IOException {
            writer.write(prop + " = " + value + "\n");
      }

      /**
       * Fills this instance from reader until "- end -" or end of input, leaving the reader just
       * past that line so the caller's loop can look for the next header. Unknown property names
       * are ignored, and a property given twice keeps its last value.
       */
      public void load(BufferedReader reader) throws IOException {
            try {
                  while (true) {
                        String info = reader.readLine();         
                        if (info == null)
                              return;
                        info = info.trim();

                        if (info.equals(""))
                              continue;
                        if (info.equals("- end -")) {
                              break;
                        }
                        // Section markers such as "- base -" carry no data.
                        if (info.charAt(0) == '-') {
                              continue;
                        }

                        // Splits at the first '=': "speed = 3.5" gives prop "speed" and value
                        // "3.5". A line without '=' makes substring throw, which is handled by the
                        // catch below.
                        int pos = info.indexOf("=");
                        String prop = info.substring(0, pos).trim();
                        String value = info.substring(pos + 1).trim();
                        if (prop.equals("bulletType")) {
                              // An index outside values() throws ArrayIndexOutOfBoundsException,
                              // which is reported through the catch below with the record name.
                              this.bulletType = BulletEnum.values()[Integer.parseInt(value)];
                        } else if (prop.equals("model")) {
                              this.model = Integer.parseInt(value);
                        } else if (prop.equals("offX")) {
                              setX(Float.parseFloat(value));
                        } else if (prop.equals("offY")) {
                              setY(Float.parseFloat(value));
                        } else if (prop.equals("group")) {
                              this.group = Integer.parseInt(value);
                        } else if (prop.equals("num")) {
                              this.num = Integer.parseInt(value);
                        } else if (prop.equals("speed")) {
                              this.speed = Float.parseFloat(value);
                        } else if (prop.equals("speedDelta")) {
                              this.speedDelta = Float.parseFloat(value);
                        } else if (prop.equals("degree")) {
                              this.degree = Float.parseFloat(value);
                        } else if (prop.equals("degreeDelta")) {
                              this.degreeDelta = Float.parseFloat(value);
                        } else if (prop.equals("groupDegreeDelta")) {
                              this.groupDegreeDelta = Float.parseFloat(value);
                        } else if (prop.equals("waitTime")) {
                              this.waitTime = Float.parseFloat(value);
                        } else if (prop.equals("groupWaitTime")) {
                              this.groupWaitTime = Float.parseFloat(value);
                        } else if (prop.equals("delay")) {
                              this.delay = Float.parseFloat(value);
                        } else if (prop.equals("duration")) {
                              this.duration = Float.parseFloat(value);
                        } else if (prop.equals("maxDeltaDegree")) {
                              this.maxDeltaDegree = Float.parseFloat(value);
                        } else if (prop.equals("minSpeed")) {
                              this.minSpeed = Float.parseFloat(value);
                        } else if (prop.equals("maxSpeed")) {
                              this.maxSpeed = Float.parseFloat(value);
                        } else if (prop.equals("deltaSpeed")) {
                              this.deltaSpeed = Float.parseFloat(value);
                        } else if (prop.equals("deltaSpeedChange")) {
                              this.deltaSpeedChange = Boolean.parseBoolean(value);
                        } else if (prop.equals("burstTime")) {
                              this.burstTime = Float.parseFloat(value);
                        } else if (prop.equals("canThrough")) {
                              this.canThrough = Boolean.parseBoolean(value);
                        } else if (prop.equals("shooterPath")) {
                        	if (value.equals("null")){
                        		value = null;
                        	}
                        	this.shooterPath = value; 
                        }
                  }
            } catch (RuntimeException ex) {
                  // Number-format, index and substring errors are rethrown wrapped with the record
                  // name. With no name set, the original exception goes up unchanged.
                  if (getName() == null)
                        throw ex;
                  throw new RuntimeException("Error parsing data: " + getName(), ex);
            }
      }

      /**
       * Returns the text after the first ':' of the next line, trimmed. With no ':', indexOf gives
       * -1, the substring starts at 0 and the whole trimmed line is returned. End of input throws
       * an IOException naming the expected value.
       */
      static String readString(BufferedReader reader, String name) throws IOException {
            String line = reader.readLine();
            if (line == null)
                  throw new IOException("Missing value: " + name);
            return line.substring(line.indexOf(":") + 1).trim();
      }

}
