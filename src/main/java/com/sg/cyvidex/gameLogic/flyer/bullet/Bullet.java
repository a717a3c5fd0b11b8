/*
 * Base class for projectiles: init reads GBulletData for the model to set up drawing, the single
 * hit rectangle, power and whether the bullet rotates. Each run first lets Flyer.run move it, then
 * checks collisions while it is inside a fixed screen rectangle; outside it, the bullet removes
 * itself. A friendly bullet damages at most one enemy plane. An enemy bullet that hits the user
 * plane either uses up a shield or costs a life, and when no life is left it opens a supply dialog
 * chosen from GMessage and GPlayData flags.
 */
package com.sg.cyvidex.gameLogic.flyer.bullet;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.SnapshotArray;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.action.exAction.GScreenShakeAction;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.core.util.GDevice;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GMessage;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.flyer.base.Flyer;
import com.sg.cyvidex.gameLogic.flyer.base.Shooter;
import com.sg.cyvidex.gameLogic.flyer.plane.Plane;
import com.sg.cyvidex.gameLogic.flyer.plane.UserPlane;
import com.sg.cyvidex.gameLogic.game.GAchieveData;
import com.sg.cyvidex.gameLogic.game.GBulletData;
import com.sg.cyvidex.gameLogic.game.GData;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GUITools;
import com.sg.cyvidex.gameLogic.scene.ConfirmSupply;
import com.sg.cyvidex.gameLogic.scene.mainScene.GPlayUI;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

public abstract class Bullet extends Flyer {
	public static final int TRACK_NUM = 100, SPEED_NUM = 800, SEQ_NUM = 1000, REMOVE_NUM = 1000;

	protected boolean removeFlag;
	protected boolean needRotation;
	/**
	 * Set once a friendly bullet hits an enemy plane, which stops checkHitPlane from running again
	 * for this bullet.
	 */
	protected boolean isHit;

	public Bullet() {
		// One rectangle of {x, y, w, h}, written by setHitArea from the bullet data.
		hitArea = new int[1][4];
	}

	public boolean isNeedRotation() {
		return needRotation;
	}

	public void setNeedRotation(boolean needRotation) {
		this.needRotation = needRotation;
	}

	/**
	 * Empty hook; subclasses such as TrackBullet attach their movement actions here.
	 */
	public void addAction() {
	}

	/**
	 * 子弹的旋转
	 */
	public void rotate() {
		// The movement degree is turned into a sprite rotation by subtracting 90 for friendly
		// bullets and 270 for enemy ones; for example, a friendly bullet with degree 90 gets
		// rotation 0.
		if (needRotation) {

			float degree = getDegree();
			float offset = isFriend ? 90 : 270;
			degree -= offset;
			setRotation(degree);
		}
	}

	public void run() {
		super.run();

		// Collision is tested after super.run has moved the bullet, so the check uses this frame's
		// position.
		if (isInScreen()) {
			checkHitPlane();
			checkHitByBullet();
		}
		else {
			removeFlyer();
		}
	}

	@Override
	public void init(int model) {
		super.init(model);

		// Both flags are cleared so hit state left from an earlier init does not carry into this
		// one.
		isHit = false;
		removeFlag = false;
		GBulletData data = GBulletData.getData(model);
		initDraw(data);

		int x = data.getHitX();
		int y = data.getHitY();
		int w = data.getHitW();
		int h = data.getHitH();
		setHitArea(x, y, w, h);

		setPower(data.getPower());
		setNeedRotation(data.isRotate());
	}

	public void initDraw(GBulletData data) {
		String name = data.getAnimation();

		// Data types other than animation and particle set up no drawing here.
		if (data.getType() == GData.TYPE_ANIMATION) {
			changeAnimation(name, "g_0");
		}
		else if (data.getType() == GData.TYPE_PARTICAL) {
			initPartical(name);
		}
	}

	public void initShoot(Shooter shooter) {
		this.setDuration(shooter.getData().getDuration());
	}

	public void setHitArea(int x, int y, int w, int h) {
		hitArea[0][0] = x;
		hitArea[0][1] = y;
		hitArea[0][2] = w;
		hitArea[0][3] = h;
	}

	/**
	 * 检查是否能打中飞机
	 */
	public void checkHitPlane() {
		if (!isHit) {
			if (isFriend) {
				checkHitEnemy();
			}
			else {
				checkHitUser();
			}
		}
	}

	public boolean isInScreen() {
		// A bullet counts as on screen while x is in [-100, 780] and y is in [-100, 948); for
		// example, y = 948 is already off screen.
		return !(getX() < -100 || getX() > 780 || getY() < -100 || getY() >= 948);
	}

	/**
	 * 检查是否能打到敌人
	 */
	public void checkHitEnemy() {
		UserPlane user = GScene.getUserPlane();

		// Friendly bullets do no damage while the user plane's canShoot is false.
		if (user.canShoot()) {
			Group planes = GScene.getEnemyPlanes();

			SnapshotArray<Actor> planeArray = planes.getChildren();

			// The loop runs from the last child to the first and returns on the first hit, so one
			// bullet damages at most one plane.
			for (int i = planeArray.size - 1; i >= 0; i--) {
				Plane plane = (Plane) planeArray.get(i);

				if (plane.isCanHited()) {
					if (hit(plane)) {
						isHit = true;
						plane.hited();
						// Damage is attack minus defence, floored at zero: attack 10 against
						// defence 3 deals 7, and against defence 12 it deals 0.
						int value = Math.max(getAttack() - plane.getDefence(), 0);
						plane.reduceHp(value);
						cleanBullet();

						// 跳出循环
						return;
					}
				}
			}
		}
	}

	/**
	 * 检查是否能打到玩家
	 */
	public void checkHitUser() {
		UserPlane role = GScene.getUserPlane();
		// An invincible user plane, or one with no HP left, cannot be hit.
		if(!role.isUnbeatble() && role.getHp() > 0){
			if (hit(role)) {
				role.addAction(GScreenShakeAction.screenShake(0.5f, GLayer.sprite));
				Group group = GScene.getPEffectFS();
				int x = 240;
				int y = 424;
				// The flash is placed at the fixed point (240, 424) and stretched vertically by
				// screenHeight / 800, so a screen height of 1600 gives a Y scale of 2.
				GParticleSprite flash = GScene.addParticle("user_hited", group, x, y, false);
				flash.setTransform(true);
				flash.setScaleY(GMain.screenHeight * 1f / 800f);
		
				long[] pattern = {100, 500};
				
				// Vibration is skipped when the game is set to silent.
				if (!GPlayData.isSilence()) {
					GDevice.playVibrate(pattern, -1);
				}
				
				group = GScene.getPEffectFG();

				// 有盾
				if (GPlayData.getShield() > 0) {
					// With a shield the bullet is not removed here. One shield is used up and the
					// plane becomes unbeatable for 3.
					GPlayData.reduceShield();
					role.updateShieldEffect();
					role.useShieldEffect();
					role.setUnbeatbleTime(3);// 3s不死
					role.setChangeCrystalTime(1);
					GScene.addParticle("useshield", group, role.getX(), role.getY(), false);

					GSound.playSound("shield.ogg");
				}
				// 没护盾，扣残机
				else {
					// With no shield the bullet is removed, the plane explodes and is hidden,
					// shooting stops and items drop.
					cleanBullet();
					GAchieveData.complete(5);
					GScene.addParticle("boom_m", group, role.getX(), role.getY(), false);
					role.stopShoot();
					role.setVisible(false);
					GSound.playSound("boom_m.ogg");
					role.dropGoods(3);

					// When a spare life is left, it is used up, the lives display is redrawn and
					// the plane is reborn with its shield reset.
					if (GPlayData.getLife() > 0) {
						GPlayData.reduceLife();
						role.dropGoods(1);
						role.dropGoods(1);
						GPlayUI.getUI().drawPlaneLives();
						role.reborn();
						role.resetShield();
					}
					else {
						// On the last life the plane drops a larger batch of items and its HP is
						// set to 0 before a dialog is chosen.
						role.dropCrystal(100);
						role.dropGoods(2);
						role.dropGoods(1);
						role.dropGoods(1);
						role.dropGoods(3);
						role.dropGoods(3);
						for (int i = 0; i < 30; i++) {
							role.dropGoods(12);
						}
						role.setHp(0); 
						
						if(( GMessage.isXiaoMi && GPlayData.rebonLife < 2)){
							GStage.addToLayer(GLayer.top, ConfirmSupply.freeLife());
							
						}else{
							System.out.println("GPlayData.dayPay::"+GPlayData.dayPay);
							System.out.println("GPlayData.RebornNum::"+GPlayData.RebornNum);
							// The supply id depends on RebornNum: 0 leads to 23, 1 leads to 4 or
							// 24, and higher values set isRebornGifts and lead to 12, 4 or 24. A
							// text prompt replaces the dialog when isCaseA is 0 and isShield is
							// set.
							if(GPlayData.RebornNum == 0){
								if(GMessage.isCaseA == 0){
									if(GMessage.isShield){					
										GUITools.drawTishi("挑战关卡失败！", (byte)3);
									}else{
										ConfirmSupply.initSupply(23);	
									}
								}else{
									ConfirmSupply.initSupply(23);	
								}
							}else if(GPlayData.RebornNum ==1){
								if(GMessage.isCaseA == 0){
									if(GMessage.isShield){					
										GUITools.drawTishi("挑战关卡失败！", (byte)3);
									}else{
										ConfirmSupply.initSupply(4);	
									}
								}else{
									ConfirmSupply.initSupply(24);	
								}
								
							}else{
								GPlayUI.isRebornGifts =true;
								if(GMessage.is_Dx || GMessage.isXiaoMi){
									if((GPlayData.getCurrentRank() == 12 && GPlayData.rebonLife >2)){
										ConfirmSupply.initSupply(12);	
									}else{
										ConfirmSupply.initSupply(4);	
									}	
								}else{
									
									if(GMessage.isCaseA == 0){
										if(GMessage.isShield){					
											GUITools.drawTishi("挑战关卡失败！", (byte)3);
										}else{
											ConfirmSupply.initSupply(24);	
										}
									}else{
										ConfirmSupply.initSupply(24);	
									}
								}
								
							}
							// Moves the dead plane below the screen, 100 past screenHeight.
							role.setPosition(340, GMain.screenHeight+ 100);
							
						
						}
					}

					// Runs after either the rebirth path or the game-over path.
					role.resetWings();
				}
			}
		}

	}

	/**
	 * 己方检查是否被敌方子弹击中
	 */
	public void checkHitByBullet() {
		// Only friendly bullets that can be hit test against enemy bullets. On contact both
		// bullets are removed: the enemy one directly and this one through hitByBullet.
		if (isFriend && canHited) {
			Group bullets = GScene.getEnemyBullets();

			SnapshotArray<Actor> bulletArray = bullets.getChildren();

			for (int i = bulletArray.size - 1; i >= 0; i--) {
				Bullet bullet = (Bullet) bulletArray.get(i);

				if (canHited) {
					if (hit(bullet)) {
						bullet.removeFlyer();
						hitByBullet();

						return;
					}
				}
			}
		}
	}

	/**
	 * 被子弹打中
	 */
	public void hitByBullet() {

		this.removeFlyer();


	}

	/**
	 * 播放子弹声音
	 */
	public void playShootSound() {
		if (isFriend) {
			String soundName = null;

			// Only friendly bullets play a sound: models 15 and 16 play bullet1.ogg, 22, 23 and 34
			// play bullet2.ogg, and any other model plays nothing.
			switch (model) {
				case 15:
				case 16:
					soundName = "bullet1.ogg";
					GSound.playSound(soundName);
					break;
				case 22:
				case 23:
				case 34:
					soundName = "bullet2.ogg";
					GSound.playSound(soundName);
				default:
			}

		}

	}

	/**
	 * 清除子弹
	 */
	public void cleanBullet() {
		// The base version only removes the bullet; subclasses override this to add explosion
		// effects or delays.
		removeFlyer();
	}

}
