/*
 * Test screen that places the user plane at (240, 424) under a red crosshair centred on the same
 * point. It also keeps static groups for shooter flags and bullets, plus a map from each shooter
 * to its own bullet group. All of this state is static, so every instance and every static call
 * shares it. The constructor creates the plane, and init later adds the crosshair, plane, bullet
 * group and flag group to the sprite layer. initScript turns clipboard text into a list of order
 * strings.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Clipboard;
import com.sg.cyvidex.core.exSprite.GShapeSprite;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.core.util.GTools;
import com.sg.cyvidex.gameLogic.flyer.base.Flyer;
import com.sg.cyvidex.gameLogic.flyer.base.Shooter;
import com.sg.cyvidex.gameLogic.flyer.bullet.Bullet;
import com.sg.cyvidex.gameLogic.flyer.plane.Plane;
import com.sg.cyvidex.gameLogic.flyer.plane.PlaneEnum;

import java.util.HashMap;
import java.util.Vector;

public class GShooterTest extends GScreen
{
	/**
	 * Filled by initScript, which replaces any list from an earlier call.
	 */
	private static Vector<String> orders;
	private static Plane plane;
	/**
	 * Created once when the class loads and shared by all instances.
	 */
	private static Group shooterFlags = new Group(), bullets = new Group();
	/**
	 * Maps each shooter to the bullet group that addShooter created for it.
	 */
	private static HashMap<Shooter, Group> bulletMap = new HashMap<Shooter, Group>();

	public GShooterTest()
	{
		System.out.println("init");
		// Created here and added to the stage only in init, so init must follow construction.
		plane = (Plane) Flyer.createFlyer(PlaneEnum.user);
		plane.setPosition(240, 424);
	}

	// Reads a script from the clipboard; lines starting with '.' are orders,
	// with the variables from the last "info" line substituted in.
	public static void initScript()
	{
		Clipboard clipboard = Gdx.app.getClipboard();
		String src = clipboard.getContents();
		// Null or blank clipboard text returns early, leaving orders unchanged.
		if (src == null || src.trim().equals(""))
			return;
		String[] lines = GTools.splitString(src, "\n");
		orders = new Vector<String>();
		String tempVariable[] = null;
		for (int i = 0; i < lines.length; i++)
		{
			if (lines[i].charAt(0) == '.')
			{
				String order = lines[i];
				if (tempVariable != null)
				{
					// Each "name=value" pair from the last info line is applied in turn; temp[0]
					// is used as a regular expression. With info "x=5", the order ".shoot x"
					// becomes ".shoot 5".
					for (int j = 0; j < tempVariable.length; j++)
					{
						String temp[] = GTools.splitString(tempVariable[j], "=");
						order = order.replaceAll(temp[0], temp[1]);
					}
				}
				orders.add(order);
			} else
			{
				String[] subString = GTools.splitString(lines[i], " ");

				if (subString[0].equals("eventID") && subString.length > 1)
				{
					subString[1].trim();
				} else if (subString[0].equals("info"))
				{
					// "info null" or a bare "info" keeps the variables from the previous info
					// line.
					if (subString.length > 1 && !subString[1].equals("null"))
						tempVariable = GTools.splitString(subString[1], ",");
				}
			}
		}
	}


	public static void addBullet(Shooter shooter, Bullet bullet)
	{
		Group group = bulletMap.get(shooter);
		
	}

	@Override
	public void init()
	{
		// The crosshair is 480 by 848 and centred at (240, 424), so its lines span x 0 to 480 and
		// y 0 to 848.
		CrossLine crossLine = new CrossLine(480, 848, Color.RED);
		crossLine.setPosition(240, 424);
		GStage.addToLayer(GLayer.sprite, crossLine);
		GStage.addToLayer(GLayer.sprite, plane);
		GStage.addToLayer(GLayer.sprite, bullets);
		GStage.addToLayer(GLayer.sprite, shooterFlags);
	}

	public static void setShooterVisible(Shooter shooter, boolean visible)
	{
		// The shooter must have been registered through addShooter first; otherwise get returns
		// null.
		bulletMap.get(shooter).setVisible(visible);
	}

	public static void swapShooter(int first, int second)
	{

	}

	public static void addShooter(Shooter shooter)
	{
		addFlag(shooter);
		// Gives each shooter its own group inside bullets, so setShooterVisible can show or hide
		// just that shooter's bullets.
		Group bullet = new Group();
		bullets.addActor(bullet);
		bulletMap.put(shooter, bullet);
	}

	public static void clearBullets()
	{

	}

	public static void setShooterX(int shooter, float _x)
	{

	}

	public static void setShooterY(int index, float value)
	{

	}

	public static void addFlag(Shooter shooter)
	{
		if (shooterFlags == null)
			;

	}

	public static void removeShooter(int select)
	{


	}

	public static void setShootersX(float _x)
	{

	}

	public static void setShootersY(float _y)
	{
	}

	@Override
	public void run()
	{
	}

	@Override
	public void dispose()
	{
	}

	/**
	 * Two lines crossing at the group's local origin, so setPosition places the crossing point.
	 * setColor recolours both lines without changing the stored color, so getColor keeps returning
	 * the constructor's value.
	 */
	public static class CrossLine extends Group
	{
		private GShapeSprite line1, line2;
		Color color;
		int w, h;

		public CrossLine(int w, int h, Color color)
		{
			line1 = new GShapeSprite();
			line2 = new GShapeSprite();
			this.color = color;
			this.w = w;
			this.h = h;
			// Integer halves: w = 480 gives a line from -240 to 240.
			line1.createLine(-w / 2, 0, w / 2, 0);
			line2.createLine(0, -h / 2, 0, h / 2);
			line1.setColor(color);
			line2.setColor(color);
			addActor(line1);
			addActor(line2);
		}

		@Override
		public void setColor(Color color)
		{
			line1.setColor(color);
			line2.setColor(color);
		}

		@Override
		public Color getColor()
		{
			return color;
		}

		public int getW()
		{
			return w;
		}

		public int getH()
		{
			return h;
		}
	}

	/**
	 * A square crosshair, w by w, that holds a reference to one shooter, which can be replaced
	 * through setShooter.
	 */
	public static class ShooterFlag extends CrossLine
	{
		Shooter shooter;

		public ShooterFlag(int w, Color color, Shooter shooter)
		{
			super(w, w, color);
			this.shooter = shooter;
		}

		public Shooter getShooter()
		{
			return shooter;
		}

		public void setShooter(Shooter shooter)
		{
			this.shooter = shooter;
		}
	}
}
