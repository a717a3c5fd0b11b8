/*
 * Builds a random name from one SURNAME character followed by one or two GIVEN characters, so
 * every name is two or three characters long.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.math.MathUtils;

/**
 * Random Chinese player names: a surname and one or two given characters.
 */
public class GetName {
	private static final String SURNAME = "王李张刘陈杨黄赵吴周徐孙马朱胡郭何高林罗郑梁谢宋唐许韩冯邓曹彭曾田董袁潘蒋蔡余杜叶程苏魏吕丁沈姚卢姜崔钟陆";
	private static final String GIVEN = "伟刚勇毅俊峰强军平东文辉明永健志兴海山波宁龙国胜学祥飞彬杰涛成康光天浩亮鹏泽晨秀娟英华慧美娜静芳燕丽敏玲雪琳婷颖晶欣";

	public static String generateName() {
		// MathUtils.random(n) includes n, so length - 1 keeps charAt in range.
		String name = "" + SURNAME.charAt(MathUtils.random(SURNAME.length() - 1));
		int n = MathUtils.random(1, 2);
		for (int i = 0; i < n; i++) {
			name += GIVEN.charAt(MathUtils.random(GIVEN.length() - 1));
		}
		return name;
	}

	/** A name suggested to the player. */
	public static String getUserName() {
		// Uses the same generator as the PK opponents, so a suggested name looks like theirs.
		return generateName();
	}
}
