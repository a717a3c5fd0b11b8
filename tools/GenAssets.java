/*
 * Generates placeholder game resources with Java2D. Each UI token spec is parsed into regions,
 * each region is drawn as a coloured shape with its word, and the regions are shelf-packed into
 * one PNG page plus a text atlas. Scene backgrounds, decorations and animations reuse the same
 * packer. Particles get a minimal emitter text and a shared dot image, and sounds come from
 * running sox. Binary tables are written through the shared static stream out: section and misc
 * each point it at a fresh buffer, and pak frames the sections. main must load the two fonts
 * before anything draws text. All output goes under R and replaces existing files, except each
 * particle folder's p.png, which is written only when missing.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * Writes every placeholder asset under src/main/resources: atlases, animations, particles, sounds
 * (through sox), db.pak, maps, shooters and the small data files. Run from the project root:
 * java tools/GenAssets.java
 */
public class GenAssets {
	/**
	 * Relative path, resolved against the working directory, and every write goes through
	 * R.resolve, so starting the tool anywhere but the project root writes elsewhere.
	 */
	static final Path R = Path.of("src/main/resources");
	/**
	 * Only main sets these, and text() dereferences both, so calling any drawing helper before
	 * main runs throws NullPointerException.
	 */
	static Font font, latin;

	/*
	 * UI atlases: path, then region tokens "name:kindWxH,text". kind: f full screen, g dark
	 * background, p panel, r row, t title, n name plate, l label (no fill), o frame outline,
	 * u bottom bar (top part clear), b button, i icon, m small mark, h bar, d digit strip 0123456789 + text (WxH = one cell).
	 * No size takes the kind's default; an empty kind ("name:,text" or a bare "name") repeats the
	 * kind and size before it. "{a-b}" in a name repeats the token; "#" in the text is the number,
	 * "@" its ordinal from 1; "<" or "^" before the text keeps it in the left or top part.
	 * Backgrounds, panels and rows show no word unless given one.
	 */
	static final String[] UI = {
		"ui/ui_public", "001:m30x20 002:d 003:p480x200 003-2:i150x230,助手 014:p410x170 006:b60x60,关 007:b110x48,确定"
			+ " 4:t220x40,退出游戏? 5:t220x40,离开关卡? 6:p262x122 7:p200x40 1:p300x80 2:m40x40 030:i60x30,新手 032:,礼包 shop2:i64x64,商店"
			+ " 028:b,确认",
		"ui/openbg", "open:f",
		"ui/menu", "zhanji:t110x40,战机 pklogo11:t160x50,标志 pklogo11-xiaomi:,标志 pklogo12:t200x30,PK pklogo12-2:,2015"
			+ " pklogo16:,2016 13:b64x64,设置 14:,收起 11:,音效关 11-2:,音效开 23:,关于 7:,公告 8:,礼包 kefux:,客服"
			+ " btnrank:,排行 btn_achievement:,成就 019:b100x50,退出 012:o330x110 013-2:b110x80,商店 6:,征战"
			+ " btn_rdcenter:,研发 001:b,激活 more:b,更多 024:b,论坛 meirilingqu:b,领取 hl:i,活力 cw:,畅玩 zz:,至尊"
			+ " hj:,黄金 zs:,钻石 choujiang:,抽奖 jchd:,活动 tianyi:,天翼 360gifts:,360 002:p400x120"
			+ " btn_rank:b240x60,开始 btn_boss:,BOSS btn_endless:,无尽 btn_pk:,PK pan:i300x300,转盘 jiantou:m40x120"
			+ " shengyu:b,再抽 mianfei2:b,免费 num2:d close:b60x60,关 tianxie:b,填写 lianxi:b,联系 meiri:t,每日免费"
			+ " lock:o40x48 kefu3:p360x300 020:p164x222 023:t200x34,关于 021:h300x2 022:o200x30 1:m40x40 2:d",
		"ui/menu_bg", "1:f",
		"ui/get", "001:f 002:b,领取 003:o120x98 004:o210x98 012:m40x40 00{5-9}-2:i60x60,第@天 010-2:,第6天 011-2:,第7天",
		"ui/notice", "001:p400x520 002:b,知道了 003:m16x16 004:m24x16",
		"ui/noticebg", "12:p360x420 10:,公告",
		"ui/supply", "002:p400x420 003_old:b,复活 004:b60x60,关 reborn:t300x60,复活 reborn1:,首次复活 kuanxin:p420x360 06b 06a"
			+ " 1b:b,领取 001a:b60x60,关 chaozhi1:i,超值 shou:i,手 010:t300x44,高级功能 006:,炸弹X5 005:,护盾X5 007:,立即复活"
			+ " 009:,宝石X10000 030:,新手礼包 030a:,新手礼包 036:,宝石礼包 035:,购买体力 012:,超值礼包 011:,土豪金礼包 015:p360x140 017 018"
			+ " 016 019 028 037 033 p4yuan:t160x40,4元 p2yuan:,2元 chaozhi15:,15元 tuhao29:,29元 p01yuan:,0.1元"
			+ " p001yuan:,0.01元 p10yuan:,10元 p5yuan:,5元 p12yuan:,12元 p8yuan:,8元 p23yuan:,23元 rebron01:,0.1元"
			+ " rebron8:,8元 huoli02:,活力 changwan02:,畅玩 zhizun02:,至尊 goumai:b,购买 lingquc:,领取 goumaic:,购买"
			+ " ctgm:,购买 ctlq:,领取 2a:,购买 01:,取消 1a:,取消 ctqx:,取消 1:t300x44,确认支付 2:b,确定 xuanze:p400x300"
			+ " duandai:b,短信 qita:,其他 ico_weixin:,微信 ico_zhifubao:,支付宝 huoqu:,获取 ico_weixin2:t,微信"
			+ " ico_zhifubao2:,支付宝 04:b60x60,关",
		"ui/supply1", "chaojidalibao:t420x420,超级大礼包 bgguoqing:,节日礼包 bgchaozhi:,超值礼包 bgtuhao:,土豪金礼包"
			+ " rebron1bj:,首次复活 rebron2bj:,复活礼包 huoli:,活力礼包 changwan:,畅玩礼包 zhizun:,至尊礼包 huangjin:,黄金礼包 zuanshi:,钻石礼包",
		"ui/pay", "001:t470x830,开启高级功能:BOSS·无尽·PK 0011:,开启高级功能:BOSS·无尽·PK p4yuan:t160x40,4元 01a:b60x60,关 qitapay:b,其他支付 quxiao:,取消 dxzf:,电信支付",
		"ui/select_plane", "001:g480x100 002:u 003:g20x848 005:b140x64,确定 006:b110x52,返回 007:p400x400 014:m40x48"
			+ " 052:i28x28,晶 22:p200x110 25:d18x22,/ 31:d,: 29:d16x22 28:b30x30,+ left:b48x80,< right:,>",
		"ui/select_plane_info", "1:t140x50,选择战机 10:p440x230 15:b140x56,购买 16:,升级 14:,满级 12:p420x120,未解锁"
			+ " 11:,可升级 13:,已满级 5:d16x22 34:d14x20 24:o16x16 25:m16x16 6:p300x105 4:h4x40 n{1-7}:n160x26,战机#",
		"ui/plane_bg", "{1-7}:g480x420,背景#",
		"ui/select_rank", "21:t140x50,选择关卡 15:h300x12 16:b60x60,关卡 17:b80x80,BOSS 19:b60x60,锁 17-2:b80x80,锁BOSS 20:d"
			+ " 26:m50x50 27:m50x50 1:i100x100,装饰 {4-11}:,装饰",
		"ui/select_rank_frame", "8:p420x320 12 4:b120x56,出击 1:b60x60,关 9:,关 5:t120x30,未通过 6:,已通过 7:d16x22 2:i36x44,旗"
			+ " 10:,旗 3:,旗2 11:,旗2",
		"ui/select_rank_bg", "1:f480x1024",
		"ui/rank_name", "1:t110x36,<小兵 2:,<BOSS 3:d 4:d {5-52}:n180x40,第@关",
		"ui/select_boss", "1:t140x50,选择BOSS 6:p400x300 13:p480x120 12:d,/ 5:p210x46 15:i60x36,困难 7:b120x52,简单 8:,普通"
			+ " 9:,困难 7-2:,简单✔ 8-2:,普通✔ 9-2:,困难✔ 14:o60x70 n{1-12}:n130x36,BOSS#",
		"ui/magic_plane", "029:t140x50,魔幻战机 005:i110x110, 006:,能量1 007:,能量2 008:,能量3 010:i80x80,机1 011:,机2"
			+ " 012:,机3 010-2:i120x120,机1 011-2:,机2 012-2:,机3 013:h300x16 014:h300x16 015:o310x26",
		"ui/magic_plane_bg", "001:p420x520 002 003 004",
		"ui/evaluation", "1:t140x50,结算 2:b140x56,升级 go_on:,继续 3:,排行 6:p440x255 8:t100x36,最高 9:t90x20,总分 5:d15x17 4:d"
			+ " 10:p440x100 7:d15x17,+%()",
		"ui/exploit", "31:t140x50,军衔 41:t160x40,每日任务 42:b100x44,刷新 45:r440x48 47:b76x40,领取 48:,前往 49:,已领"
			+ " 40:p440x360 32:b120x50,晋升 34:h340x20 33:m24x32 36:d,/ 44:d16x22 l{1-5}:i100x100,L# s{1-25}:i36x36,S#",
		"ui/exploit_name", "53:p100x30 n{1-25}:n96x26,军衔#",
		"ui/exploit_level", "junxian1_s:i40x40,衔",
		"ui/rd_center", "15:t140x50,研发中心 049:b150x56,一键满级 049a:,一键满级 17:n440x90, 18:r440x90, 16:b100x48,升级"
			+ " 27:,已满 26:m60x30 8:d,% 24:o20x20 25:m20x20 n{1-5}:n160x36,部件# bg{1-5}:p440x145 {1-7}:t280x36,说明#",
		"ui/shop", "0:t200x50,商城 1:m50x30 2:b120x50,购买 2b:,购买 3:b100x44,购买 3b:,购买 4:t120x36,晶石 5:,炸弹 6:,护盾"
			+ " 7:,礼包 8:,大礼包 18:,特惠 9:p140x92 10 11 14:p150x220 12:p210x214 17 12jinli 17jinli 13:p440x205 131"
			+ " 13jinli jinlibazhe:b,锦鲤",
		"ui/rankup", "004:r440x125 005:m30x40 006:m30x40 007:p440x300 008:t240x60,军衔提升 009:b140x56,继续 010:,炫耀 012:d",
		"ui/worldrank", "001:p460x770 item:t440x36,排名 title:t240x50,排行榜 tiltlepk:,PK排行 009:t400x40,PK说明"
			+ " 003:b110x52,返回 008:r394x40 007",
		"ui/name_head", "8:p440x770 6:t240x50,设置名字 4:o90x90 7:b140x56,确定 2:p260x76,名字 1:b80x50,随机"
			+ " head-L{1-9}:i80x80,头# head-s{0-9}:i36x36,# head-M{0-9}:i60x60,#",
		"ui/result_list", "1:t240x50,战报 6:r440x100 5:d 3:b100x44,查看 4:t100x36,等待",
		"ui/gameroom", "16:t140x50,竞技场 2:b140x50,战报 {8-11}:p446x130,房间@ {12-15}:b120x40,进入@",
		"ui/match", "1:r400x120 2:o60x60 3:t100x80,VS 4:t200x40,匹配中",
		"ui/plane", "015:i120x120,机1 016:,机2 017:,机3 018:,机4 020:,机5 024:,机6 026:,机7",
		"ui/result", "9:t200x50,平局 4:t120x40,奖励 1:d success:t200x80,胜利 fail:,失败 10:b120x52,确定 5:m40x40 6:m40x40",
		"ui/cg", "1:f 0:f",
		"ui/cgbutton", "skin:b120x50,跳过",
		"ui/achievement", "001:t140x50,成就 002:p340x155 014:l100x40,统计 003:d22x22,/ 015:r384x64 018:b90x40,领取 017:t90x40,已领取",
		"ui/pause", "001:b200x60,继续 002:,退出 003:,音效关 003-2:,音效关* 003-3:,音效开 003-4:,音效开* 007:,超值礼包"
			+ " 3:o330x110 shop:b110x80,商店 005:,护盾 004:,炸弹",
		"ui/play", "1:o460x26 2:h380x18 2-2:h380x18 3:p260x26 4:h200x18 10:t68x36,分数 12:d 11:d14x18 11-2:d14x18 14:d40x48"
			+ " 13-2:b54x54,暂停 5:b64x64,炸弹 7:,^护盾 026:t200x40,没有炸弹 022-2:i28x28,机 023-2 024-2 025-2 027 028 029",
		"scene/bg_bonus", "0:f,BONUS",
		"sucai", "laser1:h24x64 laser2 laser3",
	};
	/**
	 * Used only when a token names a kind without WxH. For 'd' the size is one cell: "25:d18x22,/"
	 * gives 11 cells, so the strip is 198x22.
	 */
	static final Map<Character, int[]> SIZE = Map.ofEntries(Map.entry('f', new int[] { 480, 848 }),
			Map.entry('g', new int[] { 480, 400 }), Map.entry('u', new int[] { 480, 192 }), Map.entry('p', new int[] { 360, 260 }),
			Map.entry('r', new int[] { 440, 80 }), Map.entry('t', new int[] { 200, 40 }),
			Map.entry('n', new int[] { 160, 36 }), Map.entry('l', new int[] { 200, 40 }),
			Map.entry('o', new int[] { 80, 80 }), Map.entry('b', new int[] { 140, 56 }),
			Map.entry('i', new int[] { 64, 64 }), Map.entry('m', new int[] { 24, 24 }),
			Map.entry('h', new int[] { 300, 20 }), Map.entry('d', new int[] { 22, 30 }));

	/**
	 * Draws nothing until both fonts load. uiAtlas consumes UI as path/spec pairs, and the other
	 * groups follow, each writing its own files.
	 */
	public static void main(String[] args) throws Exception {
		// Set before the first AWT call so that fonts, images and Graphics2D work without a
		// display.
		System.setProperty("java.awt.headless", "true");
		// Fixed system font files; if either is missing, createFont throws and no asset is
		// written.
		font = Font.createFont(Font.TRUETYPE_FONT, new File("/usr/share/fonts/truetype/droid/DroidSansFallbackFull.ttf"));
		latin = Font.createFont(Font.TRUETYPE_FONT, new File("/usr/share/fonts/truetype/dejavu/DejaVuSans-Bold.ttf"));
		// Steps by two because UI alternates atlas path and spec, so UI must have an even length
		// or UI[i + 1] runs past the end.
		for (int i = 0; i < UI.length; i += 2)
			uiAtlas(UI[i], UI[i + 1]);
		scenes();
		animations();
		particles();
		sounds();
		db();
		maps();
		shooters();
		misc();
	}

	// ---------- drawing ----------

	static class Reg {
		/**
		 * Several Regs may share one name: anim adds one per frame under the action's name, and
		 * atlas writes each as its own entry in list order.
		 */
		String name;
		BufferedImage img;

		Reg(String name, BufferedImage img) {
			this.name = name;
			this.img = img;
		}
	}

	/**
	 * Every drawing helper gets its Graphics2D here so that shapes and text are antialiased; atlas
	 * only copies finished images and uses its own.
	 */
	static Graphics2D g(BufferedImage b) {
		Graphics2D g = b.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		return g;
	}

	/** A hue from the key, mixed so that neighbours such as "003" and "003-2" differ. */
	static Color hsb(String key, float s, float b) {
		// The multiply scrambles the string hash, and the unsigned shift keeps its top 16 bits,
		// giving a hue in [0, 1). String.hashCode is fixed by the language, so a key gets the same
		// colour on every run.
		return Color.getHSBColor(((key.hashCode() * 0x9E3779B9) >>> 16) / 65536f, s, b);
	}

	/** Draws text centred in the box, shrunk to fit, with a dark outline; DejaVu for Latin, Droid for Chinese. */
	static void text(Graphics2D g, String s, int x, int y, int w, int h, Color c) {
		// Null or empty text draws nothing; regions with no word rely on this to stay bare.
		if (s == null || s.isEmpty())
			return;
		// Starts one point above the wanted size because the loop subtracts before measuring: h =
		// 30 gives min(21, 40) + 1 = 22, so the first size measured is 21.
		float size = Math.min(h * 0.7f, 40) + 1;
		int tw, asc, hh;
		// One font per character, because each character picks DejaVu or the fallback on its own.
		// After the loop, the array holds the fonts of the last size measured, which the drawing
		// passes reuse.
		Font[] f = new Font[s.length()];
		// Shrinks one point at a time until the summed advances fit within w - 4, or until the
		// size is 6 or less. Text still too wide then is drawn centred and overflows both edges of
		// the box.
		do {
			size -= 1;
			tw = asc = hh = 0;
			for (int i = 0; i < s.length(); i++) {
				f[i] = (latin.canDisplay(s.charAt(i)) ? latin : font).deriveFont(size);
				FontMetrics fm = g.getFontMetrics(f[i]);
				tw += fm.charWidth(s.charAt(i));
				// Ascent and full height are maxima over all characters, so mixed Latin and
				// Chinese share one baseline.
				asc = Math.max(asc, fm.getAscent());
				hh = Math.max(hh, fm.getAscent() + fm.getDescent());
			}
		} while (size > 6 && tw > w - 4);
		// Passes 0 to 3 draw translucent black copies offset by (-1,-1), (-1,+1), (+1,-1) and
		// (+1,+1) to form the outline. Pass 4 draws the real colour on top, so the outline must
		// come first.
		for (int pass = 0; pass < 5; pass++) {
			// Centres the measured block: ty puts the baseline so that the tallest ascent plus
			// descent sits in the middle of the box.
			int tx = x + (w - tw) / 2, ty = y + (h - hh) / 2 + asc;
			g.setColor(pass < 4 ? new Color(0, 0, 0, 160) : c);
			for (int i = 0; i < s.length(); i++) {
				g.setFont(f[i]);
				g.drawString(s.substring(i, i + 1), tx + (pass == 4 ? 0 : pass < 2 ? -1 : 1), ty + (pass == 4 ? 0 : pass % 2 == 0 ? -1 : 1));
				// Advances by each character's width in its own font, matching the widths summed
				// while measuring, so centring holds for mixed scripts.
				tx += g.getFontMetrics().charWidth(s.charAt(i));
			}
		}
	}

	/** One UI region: a solid shape coloured by kind, with its word. */
	static BufferedImage draw(String key, char k, int w, int h, String s) {
		// Digit strip: ten cells for 0 to 9, then one cell per extra character, each w wide. With
		// w 22, h 30 and text "/", the image is 242x30 and "/" fills the eleventh cell.
		if (k == 'd') {
			BufferedImage b = new BufferedImage(w * (10 + s.length()), h, BufferedImage.TYPE_INT_ARGB);
			Graphics2D g = g(b);
			String cs = "0123456789" + s;
			for (int i = 0; i < cs.length(); i++)
				text(g, cs.substring(i, i + 1), i * w, 0, w, h, Color.getHSBColor(0.14f, 0.5f, 1));
			return b;
		}
		BufferedImage b = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = g(b);
		// "<" or "^" before the word keeps it in the left or top part (the code draws a number in the rest)
		boolean mark = s.length() > 1;
		// "<" narrows the word box to half the width less 4, and "^" to half the height plus 4.
		// Only kinds t, n and b draw into tw and th; the other kinds ignore the marks' narrowing.
		int tw = mark && s.startsWith("<") ? w / 2 - 4 : w, th = mark && s.startsWith("^") ? h / 2 + 4 : h;
		s = mark ? s.replaceFirst("^[<^]", "") : s;
		// Corner arc is at most 16 and at most a third of the shorter side: 60x30 gives 10.
		int arc = Math.min(16, Math.min(w, h) / 3);
		switch (k) {
		case 'f', 'g' -> {
			g.setColor(hsb(key, 0.5f, 0.2f));
			g.fillRect(0, 0, w, h);
			g.setColor(hsb(key, 0.4f, 0.32f));
			g.setStroke(new BasicStroke(3));
			g.drawRect(1, 1, w - 3, h - 3);
			// Full and dark backgrounds put their word only in the top 60 pixels, half
			// transparent.
			text(g, s, 0, 0, w, Math.min(h, 60), new Color(255, 255, 255, 120));
		}
		case 'p', 'r' -> {
			g.setColor(hsb(key, 0.35f, 0.42f));
			g.fillRoundRect(0, 0, w, h, arc, arc);
			g.setColor(hsb(key, 0.25f, 0.7f));
			g.setStroke(new BasicStroke(2));
			g.drawRoundRect(1, 1, w - 3, h - 3, arc, arc);
			// Panels and rows keep their word to a box of at most 160x30 at the top left, whatever
			// the region's size.
			text(g, s, 0, 0, Math.min(w, 160), Math.min(h, 30), Color.WHITE);
		}
		case 't', 'n' -> {
			g.setColor(hsb(key, 0.45f, 0.55f));
			g.fillRoundRect(0, 0, w, h, arc, arc);
			text(g, s, 0, 0, tw, th, Color.WHITE);
		}
		// Only the lower half is filled, leaving the top transparent, and no word is drawn even
		// when one is given.
		case 'u' -> {
			g.setColor(hsb(key, 0.5f, 0.2f));
			g.fillRect(0, h / 2, w, h - h / 2);
		}
		// No fill at all, only the word.
		case 'l' -> text(g, s, 0, 0, w, Math.min(h, 40), Color.WHITE);
		// Outline only; a word given to 'o' is never drawn, and neither is one given to 'm' or
		// 'h'.
		case 'o' -> {
			g.setColor(hsb(key, 0.8f, 1));
			g.setStroke(new BasicStroke(4));
			g.drawRoundRect(2, 2, w - 5, h - 5, arc, arc);
		}
		case 'b' -> {
			g.setColor(hsb(key, 0.75f, 0.95f));
			g.fillRoundRect(0, 0, w, h, arc, arc);
			g.setColor(Color.WHITE);
			g.setStroke(new BasicStroke(3));
			g.drawRoundRect(1, 1, w - 3, h - 3, arc, arc);
			text(g, s, 0, 0, tw, th, Color.WHITE);
		}
		case 'i' -> {
			g.setColor(hsb(key, 0.7f, 0.85f));
			g.fillOval(0, 0, w, h);
			text(g, s, w / 8, h / 8, w * 3 / 4, h * 3 / 4, Color.WHITE);
		}
		case 'm' -> {
			g.setColor(hsb(key, 0.8f, 1));
			g.fillOval(0, 0, w, h);
		}
		case 'h' -> {
			g.setColor(hsb(key, 0.8f, 1));
			g.fillRect(0, 0, w, h);
		}
		default -> throw new IllegalArgumentException("kind " + k);
		}
		return b;
	}

	/**
	 * Group 1 is the name up to the first colon, group 2 an optional kind letter, groups 3 and 4
	 * an optional WxH, and group 5 everything after the first comma that follows them, so a word
	 * may itself contain colons or commas. "left:b48x80,<" gives name left, kind b, 48x80 and word
	 * "<". A bare name leaves groups 2 to 5 null.
	 */
	static final Pattern TOKEN = Pattern.compile("([^:]+)(?::([a-z]?)(?:(\\d+)x(\\d+))?(?:,(.*))?)?");
	/**
	 * Decimal inclusive bounds. Only the first range found sets the loop, but replaceAll writes
	 * the same value into every range in the name.
	 */
	static final Pattern RANGE = Pattern.compile("\\{(\\d+)-(\\d+)\\}");

	static void uiAtlas(String path, String spec) throws IOException {
		List<Reg> regs = new ArrayList<>();
		// Until a token names a kind or a size, width and height are 0, and BufferedImage rejects
		// a 0 width, so every spec opens with one.
		char kind = 'p';
		int w = 0, h = 0;
		// Tokens are split on runs of spaces, so no region name or word can contain a space.
		for (String tok : spec.trim().split(" +")) {
			Matcher m = TOKEN.matcher(tok);
			if (!m.matches())
				throw new IllegalArgumentException(tok);
			// A kind letter resets the size to that kind's default. An empty kind leaves both kind
			// and size as the previous token set them, which is how ",word" tokens reuse the last
			// shape.
			if (m.group(2) != null && !m.group(2).isEmpty()) {
				kind = m.group(2).charAt(0);
				w = SIZE.get(kind)[0];
				h = SIZE.get(kind)[1];
			}
			// An explicit WxH overrides the default, and may appear without a kind letter, keeping
			// the previous kind.
			if (m.group(3) != null) {
				w = Integer.parseInt(m.group(3));
				h = Integer.parseInt(m.group(4));
			}
			String name = m.group(1), txt = m.group(5);
			Matcher r = RANGE.matcher(name);
			// With no range, a = z = 0, so the loop runs once, and replaceAll on a matcher with no
			// match returns the name unchanged.
			int a = 0, z = 0;
			if (r.find()) {
				a = Integer.parseInt(r.group(1));
				z = Integer.parseInt(r.group(2));
			}
			for (int v = a; v <= z; v++) {
				String n = r.replaceAll(String.valueOf(v));
				// With no word, kinds d, f, g, p and r draw none (a strip gets only its digits)
				// and other kinds show their expanded name. "#" becomes the range value and "@"
				// its position from 1: for "00{5-9}-2", v = 7 names "007-2" and "@" gives 7 - 5 +
				// 1 = 3.
				String t = txt == null ? ("dfgpr".indexOf(kind) >= 0 ? "" : n) : txt.replace("#", "" + v).replace("@", "" + (v - a + 1));
				// The colour key joins the atlas path and the region name, so equal names in
				// different atlases get different hues.
				regs.add(new Reg(n, draw(path + n, kind, w, h, t)));
			}
		}
		atlas(path, regs);
	}

	/** Shelf-packs the regions into one PNG page and writes the libGDX text atlas beside it. */
	static void atlas(String path, List<Reg> regs) throws IOException {
		// Page width is the largest of 64, the widest region plus its 2-pixel gap, and about the
		// square root of 1.3 times the total padded area. A padded area of 100000 gives 360. The
		// 2048 cap bounds only the area term, so a wider region still widens the page.
		int pageW = 64;
		for (Reg r : regs)
			pageW = Math.max(pageW, r.img.getWidth() + 2);
		int area = 0;
		for (Reg r : regs)
			area += (r.img.getWidth() + 2) * (r.img.getHeight() + 2);
		pageW = Math.max(pageW, Math.min(2048, (int) Math.sqrt(area * 1.3)));
		List<Reg> order = new ArrayList<>(regs);
		// Tallest first, so each shelf's height is set by its first region. List.sort is stable,
		// so equal heights keep their spec order.
		order.sort((x, y) -> y.img.getHeight() - x.img.getHeight());
		int[][] pos = new int[regs.size()][];
		int x = 0, y = 0, rowH = 0;
		for (Reg r : order) {
			// Starts a new shelf when the region would cross the right edge. pageW is at least
			// every width plus 2, so any region fits on an empty shelf.
			if (x + r.img.getWidth() > pageW) {
				x = 0;
				y += rowH + 2;
				rowH = 0;
			}
			// Positions are stored by original index, so the atlas text lists regions in spec
			// order. Reg keeps identity equality, so indexOf finds this exact object even when
			// names repeat.
			pos[regs.indexOf(r)] = new int[] { x, y };
			x += r.img.getWidth() + 2;
			rowH = Math.max(rowH, r.img.getHeight());
		}
		// Page height ends at the bottom of the last shelf, with no gap after it.
		BufferedImage page = new BufferedImage(pageW, y + rowH, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = page.createGraphics();
		// The PNG takes the atlas's last path part and sits beside the .pack, matching the page
		// name on the atlas's first line.
		String png = Path.of(path).getFileName() + ".png";
		StringBuilder sb = new StringBuilder(png + "\nsize:" + pageW + "," + (y + rowH) + "\n");
		for (int i = 0; i < regs.size(); i++) {
			Reg r = regs.get(i);
			g.drawImage(r.img, pos[i][0], pos[i][1], null);
			sb.append(r.name).append("\nbounds:").append(pos[i][0]).append(',').append(pos[i][1]).append(',')
					.append(r.img.getWidth()).append(',').append(r.img.getHeight()).append('\n');
		}
		Path out = R.resolve(path + ".pack");
		Files.createDirectories(out.getParent());
		// resolveSibling places the page in the same directory as the .pack file.
		ImageIO.write(page, "png", out.resolveSibling(png).toFile());
		Files.writeString(out, sb);
	}

	// ---------- scene backgrounds and decorations ----------

	static final int[] DEC_LOOP = { 2400, 2400, 2400, 800, 2400, 2400 };

	static void scenes() throws IOException {
		// Six scenes, one per DEC_LOOP entry; a seventh would index past that array.
		for (int id = 0; id < 6; id++) {
			BufferedImage b = draw("scene" + id, 'g', 680, 848, "");
			Graphics2D g = g(b);
			g.setColor(hsb("scene" + id, 0.4f, 0.3f));
			// Darker 6-pixel bands every 106 pixels, giving eight bands over the 848-pixel height.
			for (int yy = 0; yy < 848; yy += 106)
				g.fillRect(0, yy, 680, 6);
			atlas("scene/bg" + id, List.of(new Reg("bg", b)));
			List<Reg> decs = new ArrayList<>();
			StringBuilder js = new StringBuilder("{\"data\":[");
			for (int i = 1; i <= 3; i++) {
				// Decoration i is (60 + 40i) by (160 - 30i): 100x130, 140x100 and 180x70.
				BufferedImage d = new BufferedImage(60 + 40 * i, 160 - 30 * i, BufferedImage.TYPE_INT_ARGB);
				Graphics2D dg = g(d);
				dg.setColor(hsb("dec" + id + i, 0.3f, 0.5f));
				dg.fillOval(0, 0, d.getWidth(), d.getHeight());
				decs.add(new Reg("" + i, d));
				// x runs 30, 160, 290, and y is DEC_LOOP * (3i - 2) / 9 in integer division. For
				// 2400 that gives 266, 1066 and 1866; for 800 it gives 88, 355 and 622. Decoration
				// 2 gets transMode 1 and decoration 3 a rotation of 30.
				js.append(i > 1 ? "," : "").append("{\"id\":").append(i).append(",\"x\":").append(i * 130 - 100)
						.append(",\"y\":").append(DEC_LOOP[id] * (i * 3 - 2) / 9).append(",\"transMode\":")
						.append(i == 2 ? 1 : 0).append(",\"rotation\":").append(i == 3 ? 30 : 0).append(",\"exDat\":\"\"}");
			}
			atlas("scene/dec" + id, decs);
			write("data/dec/" + id + ".json", js + "]}");
		}
	}

	// ---------- animations: one solid shape per frame ----------

	static final String[] PLANES = { "airplane", "airplane2", "airplane3", "zuheji", "erhaoji", "goldenair", "No7" };
	static final String[] GOODS = { "baoxian01", "huoli02", "huoli03", "jiaxie04", "zhuanhuan05", "baoshi06", "jinbi06",
			"jinbi07", "jinbi08", "jinbi09", "jinbi10", "jinbi11", "zuanshi" };
	static final String[] BOSSES = { "boss", "BOSS5", "BOSS2", "BOSS4", "BOSS3", "BOSS6", "boss7", "BOSS10", "BOSS8",
			"BOSS11", "BOSS9", "BOSS12", "boss13", "BOSS17", "BOSS14", "BOSS16", "BOSS15", "BOSS18", "boss19", "BOSS23",
			"BOSS20", "BOSS22", "BOSS21", "BOSS24" };
	/** Enemy sizes of the "dijiall" actions e0..e5 (db.pak plane table rows 0..5). */
	static final int[] ENEMY = { 48, 56, 64, 72, 80, 96 };
	static final List<String> BULLETS = new ArrayList<>();

	static {
		for (int i = 1; i <= 99; i++)
			if (i != 18 && i != 25 && i != 26)
				BULLETS.add(String.format("bullet%02d", i));
	}

	/** shape: 0 up arrow (player side), 1 down arrow (enemy), 2 hexagon (boss), 3 ellipse, 4 rounded square. */
	static BufferedImage shape(int shape, int w, int h, Color c, String txt, int lean) {
		BufferedImage b = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = g(b);
		g.setColor(c);
		switch (shape) {
		// Arrowhead pointing up; only this shape uses lean, which shifts the tip sideways.
		case 0 -> g.fillPolygon(new int[] { w / 2 + lean, w, w * 3 / 4, w / 4, 0 }, new int[] { 0, h * 3 / 4, h, h, h * 3 / 4 }, 5);
		case 1 -> g.fillPolygon(new int[] { w / 2, w, w * 3 / 4, w / 4, 0 }, new int[] { h, h / 4, 0, 0, h / 4 }, 5);
		case 2 -> g.fillPolygon(new Polygon(new int[] { w / 4, w * 3 / 4, w, w * 3 / 4, w / 4, 0 },
				new int[] { 0, 0, h / 2, h, h, h / 2 }, 6));
		case 3 -> g.fillOval(0, 0, w, h);
		default -> g.fillRoundRect(0, 0, w, h, w / 3, h / 3);
		}
		// The word goes in the middle half of the height.
		text(g, txt, 0, h / 4, w, h / 2, Color.WHITE);
		return b;
	}

	/**
	 * actions alternates an action name and a frame array; every frame becomes its own region
	 * named after its action, in order.
	 */
	static void anim(String name, Object... actions) throws IOException {
		List<Reg> regs = new ArrayList<>();
		// A non-String name or non-array frames at the wrong position throws ClassCastException.
		for (int i = 0; i < actions.length; i += 2)
			for (BufferedImage f : (BufferedImage[]) actions[i + 1])
				regs.add(new Reg((String) actions[i], f));
		atlas("animation/" + name, regs);
	}

	static BufferedImage[] fr(BufferedImage... f) {
		return f;
	}

	static void animations() throws IOException {
		// Each plane gets fourteen actions g_0 to g_13, with a hue of p/7 so the seven planes
		// spread round the colour wheel.
		for (int p = 0; p < PLANES.length; p++) {
			Object[] acts = new Object[28];
			for (int a = 0; a <= 13; a++) {
				// Actions 8 to 12 are drawn larger (84) and paler. Actions 4, 5, 9 and 10 lean the
				// tip -14; actions 6, 7, 11 and 12 lean it +14.
				boolean tr = a >= 8 && a <= 12;
				int lean = (a == 4 || a == 5 || a == 9 || a == 10) ? -14 : (a == 6 || a == 7 || a == 11 || a == 12) ? 14 : 0;
				Color c = Color.getHSBColor(p / 7f, tr ? 0.4f : 0.8f, 1);
				acts[a * 2] = "g_" + a;
				// Only g_13 has two frames, the second larger and yellow.
				acts[a * 2 + 1] = a == 13 ? fr(shape(0, 72, 72, c, "" + (p + 1), 0), shape(0, 84, 84, Color.YELLOW, "" + (p + 1), 0))
						: fr(shape(0, tr ? 84 : 72, tr ? 84 : 72, c, "" + (p + 1), lean));
			}
			anim(PLANES[p], acts);
		}
		// Six liaoji sets of five actions; level l is 28 + 4l pixels, so 32 to 48.
		for (int k = 1; k <= 6; k++) {
			Object[] acts = new Object[10];
			for (int l = 1; l <= 5; l++) {
				acts[l * 2 - 2] = "liaoji" + k + l;
				acts[l * 2 - 1] = fr(shape(0, 28 + l * 4, 28 + l * 4, Color.getHSBColor(k / 6f, 0.5f, 1), "", 0));
			}
			anim("liaoji" + k, acts);
		}
		for (String w : new String[] { "wing1", "wing2", "wing3", "wing5", "wing6" })
			anim(w, "g_0", fr(shape(0, 32, 32, hsb(w, 0.5f, 1), "", 0)));
		// bullet01 is a cyan 8x22 ellipse and bullet02 a red 12x12 one; db gives them to the
		// player, wingman, enemy and boss bullet rows.
		for (String b : BULLETS) {
			Color c = b.equals("bullet01") ? Color.CYAN : b.equals("bullet02") ? Color.RED : hsb(b, 0.8f, 1);
			anim(b, "g_0", fr(shape(3, b.equals("bullet01") ? 8 : 12, b.equals("bullet01") ? 22 : 12, c, "", 0)));
		}
		// One "dijiall" atlas holds actions e0 to e5 sized by ENEMY; db's plane table names these
		// actions.
		Object[] acts = new Object[12];
		for (int e = 0; e < 6; e++) {
			acts[e * 2] = "e" + e;
			acts[e * 2 + 1] = fr(shape(1, ENEMY[e], ENEMY[e], Color.getHSBColor(0.02f + e * 0.03f, 0.8f, 0.8f), "" + e, 0));
		}
		anim("dijiall", acts);
		// One character per GOODS entry, both thirteen long; a shorter string would make substring
		// throw.
		String letters = "盾火火血变宝金金金金金金钻";
		for (int i = 0; i < GOODS.length; i++)
			anim(GOODS[i], "g_0", fr(shape(4, 36, 36, Color.getHSBColor(0.1f + i * 0.07f, 0.6f, 1), letters.substring(i, i + 1), 0)));
		anim("tittle", "g_0", fr(draw("tittle", 'm', 44, 36, "")));
		anim("pklogo", "pklogo", fr(draw("pklogo", 't', 220, 100, "标志"), draw("pklogo2", 't', 220, 100, "标志")));
		// Each boss atlas gets g_0 plus a larger, brighter g_1, which db's boss table names. The
		// _2 atlas holds only g_0.
		for (int i = 0; i < BOSSES.length; i++) {
			Color c = Color.getHSBColor(0.75f + i * 0.01f, 0.6f, 0.7f);
			anim(BOSSES[i], "g_0", fr(shape(2, 220, 160, c, "BOSS" + (i + 1), 0)), "g_1",
					fr(shape(2, 240, 170, c.brighter(), "BOSS" + (i + 1) + "!", 0)));
			anim(BOSSES[i] + "_2", "g_0", fr(shape(2, 220, 160, c, "BOSS" + (i + 1), 0)));
		}
	}

	// ---------- particles ----------

	static final String PARTICLES = "ui_baoxiantishi ui_bigbutton ui_bombstar ui_boss_show ui_bottom ui_choose_text"
			+ " ui_countdown ui_evalu_newrecord ui_exploit_arraw ui_exploit_fresh ui_exploit_level{1-5}"
			+ " ui_exploit_progressflag ui_exploit_up ui_fanguang ui_fanji ui_get ui_hot ui_huduntishi ui_leftarrow"
			+ " ui_libao ui_logo1 ui_logo2 ui_magic_blue ui_magic_bluepao ui_magic_green ui_magic_greenpao"
			+ " ui_magic_lanenergy ui_magic_porengergy ui_magic_red ui_magic_redpao ui_magic_start ui_open_rank"
			+ " ui_payscan ui_pksousuo1 ui_pksousuo2 ui_pkwin1 ui_pkwin2 ui_pkzhanchang{1-4} ui_planebg{1-3}"
			+ " ui_planebg5 ui_planebg6 ui_rank_start8 ui_rank_start12 ui_rankingup ui_rd_levelup ui_rd_upbg"
			+ " ui_rightarrow ui_ruqin ui_select_intro ui_selectp_bg ui_selectp_current ui_selectp_dec"
			+ " ui_selectp_levelupbg ui_shop ui_teach_jinsheng ui_teach_select ui_tile ui_tishi2 ui_tishi3"
			+ " ui_touchcontinue ui_tuhaojin ui_tuhaojinbg ui_warning ui_xinshoulibao boom_m bombup fireball_boom"
			+ " getcrystal goldenairp{1-3} goods laser_fire laser_hited laser_hited_red laser_hited_red2 lifeup"
			+ " lightball1_jz lightball2_jz lock mission N7_baozou{1-3} powermax powerup shield shieldup super super3"
			+ " transform transform5_end transform5_open transforming{1-5} useshield user3boom user_fire"
			+ " user_firedian user_hited victory fireball missile lightball1 lightball2 uicg/uicg";
	/** Tint by the first key found in the name: name part, then r g b. */
	static final String[] TINT = { "boom", "1 .5 .1", "hited", "1 .3 .2", "fire", "1 .6 .2", "baozou", "1 .3 .1",
			"warning", "1 .2 .2", "red", "1 .2 .2", "por", "1 .3 .3", "shield", ".3 .9 1", "hudun", ".3 .9 1", "blue",
			".3 .5 1", "lan", ".3 .5 1", "green", ".3 1 .4", "life", ".3 1 .4", "crystal", "1 .4 1", "goods", "1 .4 1",
			"tuhao", "1 .8 .2", "power", "1 1 .3", "super", "1 1 .5", "trans", ".6 .8 1", "golden", "1 .8 .2", "ui_",
			"1 .85 .4", "", "1 1 1" };

	/**
	 * The least ParticleEmitter.load reads (libGDX 1.12.1): its values in order, one a line; it keeps
	 * only the text after a ':', so the value names are left out. Section lines are blank. One
	 * emitter, 0.2 s, up to 8 particles of p.png living 0.3 s, spreading and fading.
	 */
	static String emitter(String rgb) {
		String sc = "%s\n%s\n%s\n%s\nfalse\n1\n1\n1\n0\n"; // scaled value: low, high, relative, 1 scaling, 1 timeline
		// The spaces in rgb become newlines, so each of its three numbers takes its own line after
		// the 3 that precedes them.
		return "p\n\nfalse\n\n200\n200\n\n0\n8\n\n" + sc.formatted(0, 0, 40, 40) + "\n" + sc.formatted(300, 300, 300, 300)
				+ "\nfalse\n\nfalse\n\nfalse\n\npoint\n\n" + sc.formatted(0, 0, 0, 0) + "\n" + sc.formatted(0, 0, 0, 0)
				+ "- Scale -\n" + sc.formatted(16, 16, 16, 16) + "\ntrue\n" + sc.formatted(0, 0, 80, 160) + "\ntrue\n"
				+ sc.formatted(0, 0, 0, 360) + "\nfalse\n\nfalse\n\nfalse\n\n3\n" + rgb.replace(' ', '\n') + "\n1\n0\n\n"
				+ "1\n1\n1\n1\nfalse\n2\n1\n0\n2\n0\n1\n\nfalse\nfalse\nfalse\ntrue\nfalse\n\np.png\n";
	}

	static void particles() throws IOException {
		// One 16x16 white dot serves every effect; the tint lines colour it.
		BufferedImage dot = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = g(dot);
		g.setColor(Color.WHITE);
		g.fillOval(1, 1, 14, 14);
		for (String n : expand(PARTICLES)) {
			String rgb = null;
			// Scans TINT pairs in order, and the first key contained in the name wins, so order
			// matters. "laser_hited_red" takes "hited", not "red", and "ui_magic_red" takes "red"
			// before "ui_". The empty final key matches any name, ending the loop.
			for (int i = 0; rgb == null; i += 2)
				if (n.contains(TINT[i]))
					rgb = TINT[i + 1];
			write("particle/" + n + ".p", emitter(rgb));
			// p.png sits in the effect's own folder, so "uicg/uicg" gets its own copy under uicg.
			Path img = R.resolve("particle/" + n + ".p").resolveSibling("p.png");
			// Written only when missing, so a p.png already there is kept.
			if (!Files.exists(img))
				ImageIO.write(dot, "png", img.toFile());
		}
	}

	/**
	 * Splits on single spaces and expands the first {a-b} range as uiAtlas does:
	 * "ui_exploit_level{1-5}" gives five names.
	 */
	static List<String> expand(String names) {
		List<String> out = new ArrayList<>();
		for (String n : names.split(" ")) {
			Matcher r = RANGE.matcher(n);
			if (!r.find()) {
				out.add(n);
				continue;
			}
			int a = Integer.parseInt(r.group(1)), z = Integer.parseInt(r.group(2));
			for (int v = a; v <= z; v++)
				out.add(r.replaceAll("" + v));
		}
		return out;
	}

	// ---------- sounds: short silent clips ----------

	static final String SOUNDS = "button.ogg sure.ogg back.ogg select.ogg shield.ogg crystal.ogg powerup.ogg"
			+ " transform.ogg levelmax1.ogg levelmax2.ogg bs1.ogg bs2.ogg life.ogg bomb.ogg boom_m.ogg bullet1.ogg"
			+ " bullet2.ogg laser.ogg word.ogg warning.ogg rush.ogg mission_start.ogg mission_complete.ogg"
			+ " planebigtosmall.ogg count.ogg pause.mp3 button.wav bgm_menu.ogg bgm_boss.ogg";

	static void sounds() throws Exception {
		Files.createDirectories(R.resolve("sound"));
		for (String s : SOUNDS.split(" ")) {
			// 16-bit PCM: libGDX reads no other WAV encoding
			List<String> cmd = new ArrayList<>(List.of("sox", "-n", "-r", "22050", "-c", "1"));
			if (s.endsWith("wav"))
				cmd.addAll(List.of("-b", "16"));
			// sox reads from no input (-n) at 22050 Hz mono, and trim sets the length: 1 s for bgm
			// files and 0.1 s for the rest. The format follows the file extension.
			cmd.addAll(List.of(R.resolve("sound/" + s).toString(), "trim", "0", s.startsWith("bgm") ? "1" : "0.1"));
			// sox must be on PATH; its output is shown, and any nonzero exit stops the run.
			Process p = new ProcessBuilder(cmd).inheritIO().start();
			if (p.waitFor() != 0)
				throw new IOException("sox failed: " + s);
		}
	}

	// ---------- data/db.pak ----------

	static DataOutputStream out;

	/**
	 * Unsigned 16-bit byte count, then standard UTF-8. For text without NUL or characters beyond
	 * the BMP, this matches writeUTF, which the plane and boss tables use instead.
	 */
	static void str16(String s) throws IOException {
		byte[] b = s.getBytes(StandardCharsets.UTF_8);
		out.writeShort(b.length);
		out.write(b);
	}

	/**
	 * Each value is written as a 16-bit short; boxes are x, y, w, h, so rect(-6, -8, 12, 16) spans
	 * -6..6 by -8..8.
	 */
	static void rect(int... v) throws IOException {
		for (int i : v)
			out.writeShort(i);
	}

	/** Enemy table: rows 0..5 normal (plane table rows), rows 6..29 bosses (boss table rows 0..23). */
	static final String[] ENEMY_SHOOTERS = { "e1", "e2", "Null", "e1", "e2", "Null" };
	/**
	 * Enemy ids from 6 are bosses, so boss table row r is enemy id 6 + r; maps name each stage's
	 * boss this way.
	 */
	static final int BOSS0 = 6;

	static void db() throws IOException {
		// Insertion order is kept, so pak writes the sections in the order they are added here.
		Map<String, byte[]> sec = new LinkedHashMap<>();
		// bullet: 140 rows; 15 player, 16 wingman, 40 enemy, 41 boss. A bullet hits for its owner's
		// attack * power / 100; the player's are strong because GMap gives bosses a million hp.
		section(sec, "bullet", () -> {
			out.writeShort(140);
			for (int i = 0; i < 140; i++) {
				out.writeByte(0);
				// Rows 15 and 16 get bullet01, and rows 40 and 41 get bullet02. The rest cycle
				// through BULLETS' 96 names by index, so row 96 wraps back to bullet01.
				str16(i == 15 || i == 16 ? "bullet01" : i == 40 || i == 41 ? "bullet02" : BULLETS.get(i % BULLETS.size()));
				rect(-6, -8, 12, 16);
				out.writeBoolean(true);
				out.writeBoolean(false);
				// Power 2000 for row 15, 1000 for row 16, and 100 for every other row.
				out.writeShort(i == 15 ? 2000 : i == 16 ? 1000 : 100);
			}
		});
		section(sec, "plane", () -> {
			out.writeShort(ENEMY.length);
			for (int e = 0; e < ENEMY.length; e++) {
				out.writeUTF("dijiall");
				out.writeUTF("e" + e);
				out.writeShort(1);
				// Hitbox is centred and 8 pixels smaller than the sprite: 48 gives (-20, -20, 40,
				// 40).
				rect(-ENEMY[e] / 2 + 4, -ENEMY[e] / 2 + 4, ENEMY[e] - 8, ENEMY[e] - 8);
			}
		});
		section(sec, "boss", () -> {
			// 24 rows in BOSSES order, each naming its atlas, actions g_0 and g_1, and shooter b2,
			// which shooters() writes.
			out.writeShort(BOSSES.length);
			for (String b : BOSSES) {
				out.writeUTF(b);
				out.writeUTF("g_0");
				out.writeUTF("g_1");
				out.writeShort(50);
				out.writeUTF("b2");
				out.writeShort(1);
				// The hitbox is 200x140, centred inside the 220x160 g_0 sprite.
				rect(-100, -70, 200, 140);
			}
		});
		section(sec, "enemy", () -> {
			// Six normal rows plus one row per boss, 30 in all.
			out.writeShort(BOSS0 + BOSSES.length);
			for (int i = 0; i < BOSS0 + BOSSES.length; i++) {
				boolean boss = i >= BOSS0;
				out.writeBoolean(boss);
				// Normal rows index the plane table and boss rows the boss table, so enemy 6
				// points at boss row 0.
				out.writeShort(boss ? i - BOSS0 : i);
				// Normal rows take their shooter name from ENEMY_SHOOTERS, and every boss uses b1.
				str16(boss ? "b1" : ENEMY_SHOOTERS[i]);
				out.writeInt(boss ? 1000 : 3);
				out.writeInt(boss ? 5000 : 100);
				out.writeInt(boss ? 20 : 1);
				// The byte is 1 for row 1, 6 for row 5, and 0 for every other row, bosses
				// included.
				out.writeByte(boss ? 0 : i == 1 ? 1 : i == 5 ? 6 : 0);
			}
		});
		section(sec, "upgrade", () -> {
			// Writes 6 as the count and then 60 rows, whose values run 100 to 1000 in steps of 100
			// and repeat every ten rows.
			out.writeShort(6);
			for (int i = 0; i < 60; i++) {
				out.writeInt(100 * (i % 10 + 1));
				str16("");
			}
		});
		section(sec, "achieve", () -> {
			out.writeShort(60);
			for (int i = 0; i < 60; i++) {
				str16("成就" + (i + 1));
				str16("完成目标" + (i + 1));
				// The byte cycles 0, 3, 4, 5, and the short is 100 on rows where that byte is 0
				// and 1 elsewhere.
				out.writeByte(new int[] { 0, 3, 4, 5 }[i % 4]);
				out.writeShort(i % 4 == 0 ? 100 : 1);
			}
		});
		section(sec, "user", () -> {
			// Writes 7, then 35 rows; each has a 16x16 box centred on the origin and a list
			// cycling through lv.
			out.writeShort(7);
			String[] lv = { "0", "0,1", "0,1,2", "0,1,2", "0,1,2,3" };
			for (int i = 0; i < 35; i++) {
				rect(-8, -8, 16, 16);
				str16(lv[i % 5]);
			}
		});
		write("data/db.pak", pak(sec));
	}

	interface Body {
		void run() throws IOException;
	}

	/**
	 * Points the shared out at a fresh buffer, runs the body, and stores the bytes under name; a
	 * second section with the same name replaces the first. out keeps pointing at that buffer
	 * until the next section or misc.
	 */
	static void section(Map<String, byte[]> sec, String name, Body body) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		out = new DataOutputStream(b);
		body.run();
		sec.put(name, b.toByteArray());
	}

	/** GData.openPack container: 'A', count, names (byte length + UTF-8), cumulative end offsets, bodies. */
	static byte[] pak(Map<String, byte[]> sec) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		// 'A' is written as the 16-bit value 65.
		d.writeShort('A');
		d.writeShort(sec.size());
		for (String n : sec.keySet()) {
			// The length byte counts chars, which equals the UTF-8 byte count only for ASCII
			// names; every section name written here is ASCII.
			d.writeByte(n.length());
			d.write(n.getBytes(StandardCharsets.UTF_8));
		}
		int end = 0;
		for (byte[] s : sec.values())
			d.writeInt(end += s.length);
		for (byte[] s : sec.values())
			d.write(s);
		return b.toByteArray();
	}

	// ---------- maps, actions, bonus ----------

	static final int[] PK_BOSS = { 1, 3, 5, 4, 8, 9, 6, 13, 12, 10, 15, 17, 19, 20, 24 };
	/** Map lines "pos model num x y delay action waitPrev"; B is the stage's boss enemy id. */
	static final String WAVES = "0 %1$d 1 130 -60 0 a 0\n0 %2$d 1 390 -60 0 a 0\n90 %3$d 3 260 -60 0 s 0\n"
			+ "220 %4$d 1 100 -60 0 l 0\n220 %4$d 1 420 -60 0 r 0\n";

	static void maps() throws IOException {
		// Defines actions a, s, l, r and b, which the action column of every map line names.
		write("data/action/action.txt", "a: moveBy 0 1000 5; remove\ns: moveBy 0 260 1.5 pow2Out; delay 2; moveBy 0 800 3 pow2In;"
				+ " remove\nl: moveBy 260 1000 5 sine; remove\nr: moveBy -260 1000 5 sine; remove\nb: moveBy 0 300 3 pow2Out\n");
		// Stage r cycles normal models r%6 to (r+3)%6, and its boss is enemy 6 + (r - 1) / 2, so
		// stages pair up: 1 and 2 get enemy 6, and 47 and 48 get enemy 29. The boss line at 330
		// has waitPrev 1.
		for (int r = 1; r <= 48; r++)
			write("data/map/%02d.map".formatted(r), WAVES.formatted(r % 6, (r + 1) % 6, (r + 2) % 6, (r + 3) % 6)
					+ "330 " + (BOSS0 + (r - 1) / 2) + " 1 260 -150 0 b 1\n");
		// Eighteen bosses in three difficulty files with identical content; boss r is enemy 6 + r
		// - 1, covering boss rows 0 to 17.
		for (int r = 1; r <= 18; r++)
			for (String d : new String[] { "easy", "normal", "hard" })
				write("data/map/%02d%s.map".formatted(r, d), "0 0 1 260 -60 0 a 0\n60 " + (BOSS0 + r - 1) + " 1 260 -150 0 b 1\n");
		// PK_BOSS counts bosses from 1, hence the -1: pk map 1 gets enemy 6 and pk map 15 gets
		// enemy 29, the last row.
		for (int r = 1; r <= 15; r++)
			write("data/map/" + r + "pk.map", WAVES.formatted(r % 6, 1, 2, 3) + "330 " + (BOSS0 + PK_BOSS[r - 1] - 1)
					+ " 1 260 -150 0 b 1\n");
		// Bonus maps send only enemy 5, the 96-pixel plane, three at a time.
		for (int r = 0; r <= 3; r++)
			write("data/map/bonus" + r + ".map", "0 5 3 130 -60 0 a 0\n0 5 3 390 -60 0 a 0\n120 5 3 260 -60 0 s 0\n");
		// bonus goods fall after the player's 4.5 s move into place
		write("data/bonus/0.txt", "5 6 120\n6 7 340\n7 8 560\n8 9 200\n9 10 480\n10 12 340\n");
		write("data/bonus/1.txt", "5 11 340\n6 6 160\n7 6 520\n8 7 340\n9 12 200\n10 12 480\n");
	}

	// ---------- shooters ----------

	/** One GShooterData section; bulletType 0 = BulletEnum.common. */
	static String sh(String name, int model, String rest) {
		// Each space in rest starts a new key=value line, so no value may contain a space. "- end
		// -" closes the section.
		return "[" + name + "]\nbulletType=0\nmodel=" + model + "\n" + rest.replace(' ', '\n') + "\n- end -\n";
	}

	static void shooters() throws IOException {
		// GShooterAction: per cycle, wait delay, then num bullets waitTime apart, group times
		String base = "speed=700 group=1 delay=0.1 offY=-30";
		// Four shooters, 0 to 3, all on bullet row 15 with power 2000; shooter 3 fires three
		// bullets per burst, with degree 80 and degreeDelta 10.
		String user = sh("0", 15, base + " num=1 degree=90") + sh("1", 15, base + " num=1 offX=-16 degree=95")
				+ sh("2", 15, base + " num=1 offX=16 degree=85") + sh("3", 15, base + " num=3 degree=80 degreeDelta=10");
		StringBuilder list = new StringBuilder();
		for (int p = 1; p <= 7; p++) {
			// All seven planes get the same text, and list.txt names each file.
			write("data/shooter/user/user" + p + ".sh", user);
			list.append("user").append(p).append(".sh\n");
		}
		// Wingman shooters use bullet row 16 and fire every 0.3 s delay.
		for (String w : "liao1zuo liao1you liao2 liao3 liao4 liao5zuo liao5you liao6zuo liao6you liao7".split(" ")) {
			write("data/shooter/user/" + w + ".sh", sh("0", 16, "speed=600 degree=90 num=1 group=1 delay=0.3"));
			list.append(w).append(".sh\n");
		}
		write("data/shooter/user/list.txt", list.toString());
		// Enemy shooters use bullet row 40 and boss shooters use row 41; the names e1, e2, b1 and
		// b2 are the ones db's tables refer to.
		String e1 = sh("0", 40, "speed=220 degree=270 num=2 group=1 waitTime=1.2 groupWaitTime=1.2 delay=0.5");
		write("data/shooter/e1.sh", e1);
		String e2 = sh("0", 40, "speed=200 degree=250 degreeDelta=20 num=3 group=2"
				+ " groupWaitTime=1.5 delay=0.8");
		write("data/shooter/e2.sh", e2);
		write("data/shooter/b1.sh", sh("0", 41, "speed=180 degree=0 degreeDelta=30 num=12 group=3 groupDegreeDelta=10"
				+ " groupWaitTime=0.8 delay=1"));
		write("data/shooter/b2.sh", sh("0", 41, "speed=240 degree=230 degreeDelta=20 num=5 group=4 groupDegreeDelta=6"
				+ " groupWaitTime=0.5 delay=0.5"));
		write("data/shooter/list.txt", "e1.sh\ne2.sh\nb1.sh\nb2.sh\n");
		// enemyShooters.pak holds the enemies' shooters again, each entry ending at "partImg".
		Map<String, byte[]> sec = new LinkedHashMap<>();
		// The .sh text plus a "partImg" line, framed by pak under the same names as the enemy
		// table's shooter fields.
		sec.put("e1", (e1 + "partImg\n").getBytes(StandardCharsets.UTF_8));
		sec.put("e2", (e2 + "partImg\n").getBytes(StandardCharsets.UTF_8));
		write("data/shooter/enemyShooters.pak", pak(sec));
	}

	// ---------- payInfo.dat, songgeChannel.txt ----------

	static void misc() throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		out = new DataOutputStream(b);
		// 34 entries for ids -2 to 31.
		out.writeShort(34);
		for (int id = -2; id < 32; id++) {
			out.writeInt(id);
			// Six strings per id: ids -1 and -2 have their own fixed sets, and every other id gets
			// "pay" plus the id twice, then four empty strings.
			String[] s = id == -1 ? new String[] { "", "", "", "key", "cp", "" } : id == -2 ? new String[] { "", "", "", "app", "app", "" }
					: new String[] { "pay" + id, "pay" + id, "", "", "", "" };
			for (String x : s)
				str16(x);
			out.writeBoolean(true);
			out.writeInt(100);
		}
		write("payInfo.dat", b.toByteArray());
		write("songgeChannel.txt", "songgeChannel=0\n");
	}

	/**
	 * Creates missing folders and overwrites the file. A byte[] is written raw; anything else goes
	 * through toString as UTF-8, which Files.writeString uses by default.
	 */
	static void write(String path, Object data) throws IOException {
		Path p = R.resolve(path);
		Files.createDirectories(p.getParent());
		if (data instanceof byte[] bytes)
			Files.write(p, bytes);
		else
			Files.writeString(p, data.toString());
	}
}
