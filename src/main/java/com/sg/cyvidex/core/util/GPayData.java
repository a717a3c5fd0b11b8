/*
 * Loads payment item definitions from the binary resource payInfo.dat into a static map keyed by
 * item id, together with app-wide ids and keys, and serves them through static getters.
 * initPayData must run before any getter; until then the app fields are null and the map is empty.
 * Header records and item records share one field sequence, so every record is read with the same
 * layout.
 */
package com.sg.cyvidex.core.util;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.StreamUtils;

import java.io.DataInputStream;
import java.io.IOException;

public class GPayData {
	
	/**
	 * Filled only by initPayData; a later call overwrites entries that have equal ids.
	 */
	private static IntMap<GPayData> payDatas = new IntMap<GPayData>();
	
	/**
	 * Operator selectors for getPayCode and getAppId; each one picks one of the four per-item code
	 * strings.
	 */
	public static final int CMCC_GD = 0;
	public static final int CMCC_MM = 1;
	public static final int CUCC = 2;
	public static final int CTCC = 3;
	
	private static String appId_CMCC;
	private static String appId_CUCC;
	private static String appKey;
	private static String cpId;
	
	private String payName;
	private String payInfo;
	private boolean repeat;
	private int price;
	
	private String payCode_CMCC_GD;
	private String payCode_CMCC_MM;
	private String payCode_CUCC;
	private String payCode_CTCC;
	
	
	public static void initPayData() {
		DataInputStream dis = null;
		try {
			FileHandle fh = GRes.openFileHandle("payInfo.dat");
			dis = new DataInputStream(fh.read());
			
			// Layout is a short record count, then for each record an int id, six length-prefixed
			// strings, a boolean and an int. Ids -1 and -2 carry app-wide settings in some string
			// slots, and non-negative ids are items.
			int len = dis.readShort();
			for(int i=0; i<len; i++) {
				int id = dis.readInt();
				switch(id) {
				case -1:
					skipString(dis,3);
					appKey = readString(dis);
					cpId = readString(dis);
					skipString(dis,1);
					
					// The trailing boolean and int are read only to keep the stream aligned with
					// the next record.
					dis.readBoolean();
					dis.readInt();
					
					break;
				case -2:
					skipString(dis,3);
					appId_CMCC = readString(dis);
					appId_CUCC = readString(dis);
					skipString(dis,1);
					
					dis.readBoolean();
					dis.readInt();
					
					break;
				default:
					// Other negative ids create no entry.
					if(id < 0) break;
					GPayData pd = new GPayData();
					
					pd.payName = readString(dis);
					pd.payInfo = readString(dis);
				
					pd.payCode_CMCC_GD = readString(dis);
					pd.payCode_CMCC_MM = readString(dis);
					pd.payCode_CUCC = readString(dis);
					pd.payCode_CTCC = readString(dis);
					
					pd.repeat = dis.readBoolean();
					pd.price = dis.readInt();
					payDatas.put(id, pd);
					break;
				}
			}
			
		} catch (Exception e) {
			// Any failure is printed and ends the loop; records already put stay in the map.
			e.printStackTrace();
		} finally {
			StreamUtils.closeQuietly(dis);
		}
	}
	
	private static void skipString(DataInputStream dis, int num) throws IOException {
		for(int i=0; i<num; i++) {
			// Each string is a signed short byte count followed by that many bytes; for example 00
			// 04 then four bytes takes six bytes in all.
			int len = dis.readShort();
			dis.skip(len);
		}
	}
	
	private static String readString(DataInputStream dis) throws IOException {
		int len = dis.readShort();
		byte[] bs = new byte[len];
		dis.read(bs);
		String s = new String(bs, "UTF-8");
		return s;
	}
	
	/**
	 * Only CMCC_MM and CUCC map to a stored id; CMCC_GD, CTCC and any other value return null.
	 */
	public static String getAppId(int operator) {
		String appId = null;
		switch(operator) {
		case CMCC_MM:
			appId = appId_CMCC;
			break;
		case CUCC:
			appId = appId_CUCC;
			break;
		case CTCC:
			break;
		}
		return appId;
	}
	public static String getAppKey() {
		return appKey;
	}
	public static String getCpId() {
		return cpId;
	}
	
	/**
	 * payCode must be an id loaded by initPayData, since IntMap.get returns null for an absent
	 * key.
	 */
	public static String getPayName(int payCode) {
		return payDatas.get(payCode).payName;
	}
	
	public static String getPayInfo(int payCode) {
		return payDatas.get(payCode).payInfo;
	}
	
	public static boolean getRepeat(int payCode) {
		return payDatas.get(payCode).repeat;
	}
	
	public static int getPrice(int payCode) {
		return payDatas.get(payCode).price;
	}
	
	/**
	 * An operator outside the four constants returns null without reading the map.
	 */
	public static String getPayCode(int payCode, int operator) {
		String s = null;
		switch (operator) {
		case CMCC_GD:
			s = payDatas.get(payCode).payCode_CMCC_GD;
			break;
		case CMCC_MM:
			s = payDatas.get(payCode).payCode_CMCC_MM;
			break;
		case CUCC:
			s = payDatas.get(payCode).payCode_CUCC;
			break;
		case CTCC:
			s = payDatas.get(payCode).payCode_CTCC;
			break;
		}
		return s;
	}
	
	public static void showData(){
		System.out.println("APP_ID: " + appId_CMCC);
		System.out.println("APP_KEY: " + appKey);
		System.out.println();
		System.out.println("APP_ID: " + appId_CUCC);
		System.out.println("CP_ID: " + cpId);
		for(GPayData pd : payDatas.values()) {
			// findKey with identity comparison recovers the id of each record, or -1 if it is
			// absent.
			System.out.print(payDatas.findKey(pd, true, -1)+"\t");
			System.out.print(pd.payCode_CMCC_GD+"\t");
			System.out.print(pd.payCode_CMCC_MM+"\t");
			System.out.print(pd.payCode_CUCC+"\t");
			System.out.print(pd.payCode_CTCC+"\t");
			System.out.print(pd.repeat+"\t");
			System.out.print(pd.price+"\t");
			System.out.print(pd.payName);
			System.out.print("\t");
			System.out.println(pd.payInfo);
		}
	}
}
