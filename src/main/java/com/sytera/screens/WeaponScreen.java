/*
 * Builds and runs a weapon shop overlay on an AndEngine scene. It has nine weapon buttons, indexed
 * 0 to 8 by the save data's gun slots, plus title, description and price texts, a currency icon,
 * and buy, upgrade, equip and close buttons. createWeaponScreen builds every entity once.
 * showWeaponScreen reloads save data, attaches the entities and registers their touch areas, and
 * hideWeaponScreen undoes both, so create must run before any show. A weapon click stores its slot
 * in weaponSelected, which buy, setPriceText and the equip button read later. Each of these paths
 * repeats one rule, based on the saved gun level and the player's level, for which of buy, upgrade
 * and equip are visible and touchable.
 */
package com.sytera.screens;

import com.sytera.bradsave.SaveData;
import com.sytera.texturemanager.TextureManager;
import com.sytera.zombiedefense.PressButton;
import com.sytera.zombiedefense.Settings;
import com.sytera.zombiedefense.UpgradePressButton;
import com.sytera.zombiedefense.VikingDefenderActivity;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.StrokeFont;

public class WeaponScreen {

	Sprite weaponBack;
	UpgradePressButton dynamite;
	UpgradePressButton machinegun;
	UpgradePressButton rifle;
	ChangeableText weaponTitle;
	ChangeableText weaponDescription;
	ChangeableText weaponPrice;

	UpgradePressButton rpg;
	UpgradePressButton lightning;
	PressButton close;
	UpgradePressButton ak47;
	UpgradePressButton knife;
	UpgradePressButton axe;
	UpgradePressButton tankard;
	/**
	 * Highlight frame placed 10 pixels up and left of the picked weapon button. It has the same
	 * parent as the buttons (weaponBack), so it can be placed directly from the buttons' local
	 * coordinates.
	 */
	Sprite selector2;
	PressButton upgrade;
	PressButton buy;
	/**
	 * Scene that receives every attach and touch-area registration made by this screen; it is set
	 * in createWeaponScreen.
	 */
	Scene sce;
	PressButton equip;
	Sprite equipped;
	SaveData saveGame;
	UpgradeScreen upgradeScreen;
	/**
	 * Set true at the end of showWeaponScreen's setup and false in hideWeaponScreen.
	 */
	boolean screenShown;
	/**
	 * One small label per gun slot, attached to that slot's button, showing the saved gun level
	 * minus one.
	 */
	ChangeableText[] weaponLevelText;
	/**
	 * Slot the panel acts on, 0 to 8. It indexes gunPrices, equipArray, availableArray and
	 * weaponLevelText. The initial 6 is replaced in createWeaponScreen and again in
	 * showWeaponScreen.
	 */
	int weaponSelected = 6;

	/**
	 * Per-slot badge attached to each button. showWeaponScreen makes it visible only for an
	 * unowned weapon whose level threshold is met, and buy() hides it after a purchase.
	 */
	Sprite[] availableArray;
	/**
	 * Local x and y of each weapon button, copied right after the button is built. The equip
	 * button and showWeaponScreen place the equipped marker from these values.
	 */
	float[][] equipArray;
	/**
	 * crystal and coins share one position. Each click handler shows exactly one of them: crystal
	 * for slot 4 and coins for the rest, matching the currency buy() will charge.
	 */
	Sprite crystal;
	Sprite coins;

	VikingDefenderActivity acti;

	/**
	 * Creates every entity but attaches nothing to the scene and registers no touch areas;
	 * showWeaponScreen does that. The badge and level-label arrays are filled first because each
	 * weapon button attaches its slot's entries right after it is built.
	 */
	public void createWeaponScreen(Scene scene, TextureManager tm,
			StrokeFont upFont, StrokeFont goldFont,
			VikingDefenderActivity activity, UpgradeScreen upg,
			SaveData saveDatas) {

		availableArray = new Sprite[9];
		equipArray = new float[9][2];

		for (int i = 0; i < 9; i++) {

			availableArray[i] = new Sprite(0, 0,
					tm.getTextureRegion("available"));
			availableArray[i].setVisible(false);
		}

		equipped = new Sprite(0, 0, tm.getTextureRegion("equipped"));

		weaponLevelText = new ChangeableText[9];

		for (int i = 0; i < 9; i++) {

			// The last argument caps the label at one character. That is enough for the shown
			// values 0 to 5 (levels 1 to 6 minus one). The label sits at (11, -11) relative to its
			// button and is drawn at half size.
			ChangeableText levelLabel = new ChangeableText(11, -11, goldFont, "0", 1);
			levelLabel.setScale(.5f);
			weaponLevelText[i] = levelLabel;
		}

		saveGame = saveDatas;
		// The starting slot comes from Settings.gunType. showWeaponScreen replaces it with the
		// saved equipped gun.
		weaponSelected = Settings.gunType;
		upgradeScreen = upg;

		acti = activity;
		weaponTitle = new ChangeableText(710, 80, upFont, "SELECT A WEAPON",
				200);
		// Right-aligns the title so its right edge sits at x 710, using the width of the current
		// text. description() repeats this after each text change.
		weaponTitle.setPosition(710 - weaponTitle.getWidth(), 70);

		weaponTitle.setScale(2);
		weaponDescription = new ChangeableText(500, 130, upFont,
				"Click on a weapon to see a\n"
						+ "description of its properties\nand price", 200);
		// Stays empty until showWeaponScreen, setPriceText or buy writes the next price.
		weaponPrice = new ChangeableText(535, 210, goldFont, "", 200);

		sce = scene;

		weaponBack = new Sprite(0, 77, tm.getTextureRegion("weaponback"));

		// Hidden until a click or show picks the currency for the selected slot.
		crystal = new Sprite(480, 290, tm.getTextureRegion("crystal"));
		crystal.setVisible(false);

		coins = new Sprite(480, 290, tm.getTextureRegion("coins"));
		coins.setVisible(false);

		// The buy and upgrade buttons both start hidden and unregistered, and both call buy(),
		// which charges gunPrices[slot][level] and raises the level by one. Upgrade also clears
		// tutorial 7 first.
		buy = new PressButton(650, 320, tm.getTextureRegion("buy")) {

			@Override
			public void onPress() {

			}

			@Override
			public void onClick() {
				buy();
			}

			@Override
			public void onSlide() {

			}
		};

		upgrade = new PressButton(510, 340, tm.getTextureRegion("upgrade")) {

			@Override
			public void onPress() {

			}

			@Override
			public void onClick() {
				acti.removeTutorial(7);
				buy();
			}

			@Override
			public void onSlide() {

			}
		};
		buy.setVisible(false);
		upgrade.setVisible(false);

		equip = new PressButton(680, 340, tm.getTextureRegion("equip")) {

			@Override
			public void onPress() {

			}

			@Override
			public void onClick() {
				// Stores the current slot as the equipped gun, then moves the marker. The marker
				// is attached to the scene rather than weaponBack, so it uses a fixed offset of
				// (+4, +130) from the button's local position. Example: the knife at (10, 60) puts
				// the marker at (14, 190).
				saveGame.setEquippedGun(weaponSelected);

				equipped.setPosition(equipArray[weaponSelected][0] + 4,
						equipArray[weaponSelected][1] + 130);
			}

			@Override
			public void onSlide() {

			}
		};

		equip.setVisible(false);

		// Slot 7. Its click handler is the pattern every weapon button repeats with its own slot
		// and level threshold: pick the currency icon, refresh buy, upgrade and equip, update the
		// texts, move the selector, then store the slot.
		axe = new UpgradePressButton(165, 60,
				tm.getTextureRegion("axebutton"), false, acti) {

			@Override
			public void onPress() {

			}

			@Override
			public void onClick() {
				crystal.setVisible(false);
				coins.setVisible(true);

				// Owned means level above 0. At level 6 or more, only equip remains; below that,
				// upgrade and equip both show. The isVisible checks register a button only when it
				// goes from hidden to shown, keeping visibility and touch registration in step.
				if (saveGame.getGunLevel(7) > 0) {
					if (saveGame.getGunLevel(7) >= 6) {
						sce.unregisterTouchArea(upgrade);
						upgrade.setVisible(false);
						if (!equip.isVisible()) {
							buy.setVisible(false);
							sce.unregisterTouchArea(buy);
							sce.registerTouchArea(equip);
							equip.setVisible(true);
						}

					} else {
						if (!upgrade.isVisible()) {
							upgrade.setVisible(true);
							sce.registerTouchArea(upgrade);
							buy.setVisible(false);
							sce.unregisterTouchArea(buy);
							sce.registerTouchArea(equip);
							equip.setVisible(true);
						}
					}

				} else {
					// Not owned. If buy is hidden, it is shown only once Settings.level reaches
					// 11. If buy is already showing, this branch hides buy, upgrade and equip.
					if (!buy.isVisible()) {
						if (Settings.level >= 11) {
							buy.setVisible(true);
							sce.registerTouchArea(buy);
							upgrade.setVisible(false);
							sce.unregisterTouchArea(upgrade);
							sce.unregisterTouchArea(equip);
							equip.setVisible(false);
						} else {
							buy.setVisible(false);
							sce.unregisterTouchArea(buy);
							upgrade.setVisible(false);
							sce.unregisterTouchArea(upgrade);
							sce.unregisterTouchArea(equip);
							equip.setVisible(false);
						}

					} else {
						buy.setVisible(false);
						sce.unregisterTouchArea(buy);
						upgrade.setVisible(false);
						sce.unregisterTouchArea(upgrade);
						sce.unregisterTouchArea(equip);
						equip.setVisible(false);
					}
				}

				description(7);
				// this is the clicked button. For the axe at (165, 60), the selector lands at
				// (155, 50).
				selector2.setPosition(this.getX() - 10, this.getY() - 10);
				// setPriceText reads weaponSelected, so the slot must be stored before that call;
				// description takes the slot as an argument instead.
				weaponSelected = 7;
				setPriceText();
			}

			@Override
			public void onSlide() {

			}
		};
		axe.attachChild(weaponLevelText[7]);
		axe.attachChild(availableArray[7]);
		// Captured right after construction, so it is the position passed to the constructor.
		equipArray[7][0] = axe.getX();
		equipArray[7][1] = axe.getY();

		// Slot 1. Buying needs Settings.level of at least 41.
		ak47 = new UpgradePressButton(165, 145,
				tm.getTextureRegion("ak47button"), false, acti) {

			@Override
			public void onPress() {

			}

			@Override
			public void onClick() {
				crystal.setVisible(false);
				coins.setVisible(true);

				if (saveGame.getGunLevel(1) > 0) {
					if (saveGame.getGunLevel(1) >= 6) {
						sce.unregisterTouchArea(upgrade);
						upgrade.setVisible(false);
						if (!equip.isVisible()) {
							buy.setVisible(false);
							sce.unregisterTouchArea(buy);
							sce.registerTouchArea(equip);
							equip.setVisible(true);
						}

					} else {
						if (!upgrade.isVisible()) {
							upgrade.setVisible(true);
							sce.registerTouchArea(upgrade);
							buy.setVisible(false);
							sce.unregisterTouchArea(buy);
							sce.registerTouchArea(equip);
							equip.setVisible(true);
						}
					}

				} else {
					if (!buy.isVisible()) {
						if (Settings.level >= 41) {
							buy.setVisible(true);
							sce.registerTouchArea(buy);
							upgrade.setVisible(false);
							sce.unregisterTouchArea(upgrade);
							sce.unregisterTouchArea(equip);
							equip.setVisible(false);
						} else {
							buy.setVisible(false);
							sce.unregisterTouchArea(buy);
							upgrade.setVisible(false);
							sce.unregisterTouchArea(upgrade);
							sce.unregisterTouchArea(equip);
							equip.setVisible(false);
						}

					} else {
						buy.setVisible(false);
						sce.unregisterTouchArea(buy);
						upgrade.setVisible(false);
						sce.unregisterTouchArea(upgrade);
						sce.unregisterTouchArea(equip);
						equip.setVisible(false);
					}
				}

				description(1);
				selector2.setPosition(this.getX() - 10, this.getY() - 10);
				weaponSelected = 1;
				setPriceText();

			}

			@Override
			public void onSlide() {

			}
		};

		ak47.attachChild(weaponLevelText[1]);
		ak47.attachChild(availableArray[1]);
		equipArray[1][0] = ak47.getX();
		equipArray[1][1] = ak47.getY();

		// Slot 6, the only button built with true as its fourth argument. Its not-owned path has
		// no level check, so an unowned knife gets the buy button whenever buy was hidden.
		knife = new UpgradePressButton(10, 60,
				tm.getTextureRegion("knifebutton"), true, acti) {

			@Override
			public void onPress() {

			}

			@Override
			public void onClick() {
				crystal.setVisible(false);
				coins.setVisible(true);

				if (saveGame.getGunLevel(6) > 0) {
					if (saveGame.getGunLevel(6) >= 6) {
						sce.unregisterTouchArea(upgrade);
						upgrade.setVisible(false);
						if (!equip.isVisible()) {
							buy.setVisible(false);
							sce.unregisterTouchArea(buy);
							sce.registerTouchArea(equip);
							equip.setVisible(true);
						}

					} else {
						if (!upgrade.isVisible()) {
							upgrade.setVisible(true);
							sce.registerTouchArea(upgrade);
							buy.setVisible(false);
							sce.unregisterTouchArea(buy);
							sce.registerTouchArea(equip);
							equip.setVisible(true);
						}
					}

				} else {
					if (!buy.isVisible()) {
						buy.setVisible(true);
						sce.registerTouchArea(buy);
						upgrade.setVisible(false);
						sce.unregisterTouchArea(upgrade);
						sce.unregisterTouchArea(equip);
						equip.setVisible(false);
					}
				}

				description(6);
				selector2.setPosition(this.getX() - 10, this.getY() - 10);
				weaponSelected = 6;
				setPriceText();

			}

			@Override
			public void onSlide() {

			}
		};
		knife.attachChild(weaponLevelText[6]);
		knife.attachChild(availableArray[6]);
		equipArray[6][0] = knife.getX();
		equipArray[6][1] = knife.getY();

		// Slot 5. Buying needs Settings.level of at least 51.
		dynamite = new UpgradePressButton(320, 145,
				tm.getTextureRegion("dynamitebutton"), false, acti) {

			@Override
			public void onPress() {

			}

			@Override
			public void onClick() {
				crystal.setVisible(false);
				coins.setVisible(true);

				if (saveGame.getGunLevel(5) > 0) {
					if (saveGame.getGunLevel(5) >= 6) {
						sce.unregisterTouchArea(upgrade);
						upgrade.setVisible(false);
						if (!equip.isVisible()) {
							buy.setVisible(false);
							sce.unregisterTouchArea(buy);
							sce.registerTouchArea(equip);
							equip.setVisible(true);
						}

					} else {
						if (!upgrade.isVisible()) {
							upgrade.setVisible(true);
							sce.registerTouchArea(upgrade);
							buy.setVisible(false);
							sce.unregisterTouchArea(buy);
							sce.registerTouchArea(equip);
							equip.setVisible(true);
						}
					}

				} else {
					if (!buy.isVisible()) {
						if (Settings.level >= 51) {
							buy.setVisible(true);
							sce.registerTouchArea(buy);
							upgrade.setVisible(false);
							sce.unregisterTouchArea(upgrade);
							sce.unregisterTouchArea(equip);
							equip.setVisible(false);
						} else {
							buy.setVisible(false);
							sce.unregisterTouchArea(buy);
							upgrade.setVisible(false);
							sce.unregisterTouchArea(upgrade);
							sce.unregisterTouchArea(equip);
							equip.setVisible(false);
						}

					} else {
						buy.setVisible(false);
						sce.unregisterTouchArea(buy);
						upgrade.setVisible(false);
						sce.unregisterTouchArea(upgrade);
						sce.unregisterTouchArea(equip);
						equip.setVisible(false);
					}
				}

				description(5);
				selector2.setPosition(this.getX() - 10, this.getY() - 10);
				weaponSelected = 5;
				setPriceText();

			}

			@Override
			public void onSlide() {

			}
		};
		dynamite.attachChild(weaponLevelText[5]);
		dynamite.attachChild(availableArray[5]);
		equipArray[5][0] = dynamite.getX();
		equipArray[5][1] = dynamite.getY();

		// Slot 4. Buying needs Settings.level of at least 41.
		lightning = new UpgradePressButton(320, 230,
				tm.getTextureRegion("lightningbutton"), false, acti) {

			@Override
			public void onPress() {

			}

			@Override
			public void onClick() {
				// The only handler that shows the crystal icon, since buy() charges slot 4 in
				// crystals.
				crystal.setVisible(true);
				coins.setVisible(false);

				if (saveGame.getGunLevel(4) > 0) {
					if (saveGame.getGunLevel(4) >= 6) {
						sce.unregisterTouchArea(upgrade);
						upgrade.setVisible(false);
						if (!equip.isVisible()) {
							buy.setVisible(false);
							sce.unregisterTouchArea(buy);
							sce.registerTouchArea(equip);
							equip.setVisible(true);
						}

					} else {
						if (!upgrade.isVisible()) {
							upgrade.setVisible(true);
							sce.registerTouchArea(upgrade);
							buy.setVisible(false);
							sce.unregisterTouchArea(buy);
							sce.registerTouchArea(equip);
							equip.setVisible(true);
						}
					}

				} else {
					if (!buy.isVisible()) {
						if (Settings.level >= 41) {
							buy.setVisible(true);
							sce.registerTouchArea(buy);
							upgrade.setVisible(false);
							sce.unregisterTouchArea(upgrade);
							sce.unregisterTouchArea(equip);
							equip.setVisible(false);
						} else {
							buy.setVisible(false);
							sce.unregisterTouchArea(buy);
							upgrade.setVisible(false);
							sce.unregisterTouchArea(upgrade);
							sce.unregisterTouchArea(equip);
							equip.setVisible(false);
						}

					} else {
						buy.setVisible(false);
						sce.unregisterTouchArea(buy);
						upgrade.setVisible(false);
						sce.unregisterTouchArea(upgrade);
						sce.unregisterTouchArea(equip);
						equip.setVisible(false);
					}
				}

				description(4);
				selector2.setPosition(this.getX() - 10, this.getY() - 10);
				weaponSelected = 4;
				setPriceText();

			}

			@Override
			public void onSlide() {

			}
		};
		lightning.attachChild(weaponLevelText[4]);
		lightning.attachChild(availableArray[4]);
		equipArray[4][0] = lightning.getX();
		equipArray[4][1] = lightning.getY();

		// Slot 0. Buying needs Settings.level of at least 31.
		machinegun = new UpgradePressButton(10, 145,
				tm.getTextureRegion("machinegunbutton"), false, acti) {

			@Override
			public void onPress() {

			}

			@Override
			public void onClick() {
				crystal.setVisible(false);
				coins.setVisible(true);

				if (saveGame.getGunLevel(0) > 0) {
					if (saveGame.getGunLevel(0) >= 6) {
						sce.unregisterTouchArea(upgrade);
						upgrade.setVisible(false);
						if (!equip.isVisible()) {
							buy.setVisible(false);
							sce.unregisterTouchArea(buy);
							sce.registerTouchArea(equip);
							equip.setVisible(true);
						}

					} else {
						if (!upgrade.isVisible()) {
							upgrade.setVisible(true);
							sce.registerTouchArea(upgrade);
							buy.setVisible(false);
							sce.unregisterTouchArea(buy);
							sce.registerTouchArea(equip);
							equip.setVisible(true);
						}
					}

				} else {
					if (!buy.isVisible()) {
						if (Settings.level >= 31) {
							buy.setVisible(true);
							sce.registerTouchArea(buy);
							upgrade.setVisible(false);
							sce.unregisterTouchArea(upgrade);
							sce.unregisterTouchArea(equip);
							equip.setVisible(false);
						} else {
							buy.setVisible(false);
							sce.unregisterTouchArea(buy);
							upgrade.setVisible(false);
							sce.unregisterTouchArea(upgrade);
							sce.unregisterTouchArea(equip);
							equip.setVisible(false);
						}

					} else {
						buy.setVisible(false);
						sce.unregisterTouchArea(buy);
						upgrade.setVisible(false);
						sce.unregisterTouchArea(upgrade);
						sce.unregisterTouchArea(equip);
						equip.setVisible(false);
					}
				}

				description(0);
				selector2.setPosition(this.getX() - 10, this.getY() - 10);
				weaponSelected = 0;
				setPriceText();

			}

			@Override
			public void onSlide() {

			}
		};
		machinegun.attachChild(weaponLevelText[0]);
		machinegun.attachChild(availableArray[0]);
		equipArray[0][0] = machinegun.getX();
		equipArray[0][1] = machinegun.getY();

		// Slot 2. Buying needs Settings.level of at least 21.
		rifle = new UpgradePressButton(320, 60,
				tm.getTextureRegion("riflebutton"), false, acti) {

			@Override
			public void onPress() {

			}

			@Override
			public void onClick() {
				crystal.setVisible(false);
				coins.setVisible(true);

				if (saveGame.getGunLevel(2) > 0) {
					if (saveGame.getGunLevel(2) >= 6) {
						sce.unregisterTouchArea(upgrade);
						upgrade.setVisible(false);
						if (!equip.isVisible()) {
							buy.setVisible(false);
							sce.unregisterTouchArea(buy);
							sce.registerTouchArea(equip);
							equip.setVisible(true);
						}

					} else {
						if (!upgrade.isVisible()) {
							upgrade.setVisible(true);
							sce.registerTouchArea(upgrade);
							buy.setVisible(false);
							sce.unregisterTouchArea(buy);
							sce.registerTouchArea(equip);
							equip.setVisible(true);

						}
					}

				} else {
					if (!buy.isVisible()) {
						if (Settings.level >= 21) {
							buy.setVisible(true);
							sce.registerTouchArea(buy);
							upgrade.setVisible(false);
							sce.unregisterTouchArea(upgrade);
							sce.unregisterTouchArea(equip);
							equip.setVisible(false);
						}
						else{
							buy.setVisible(false);
							sce.unregisterTouchArea(buy);
							upgrade.setVisible(false);
							sce.unregisterTouchArea(upgrade);
							sce.unregisterTouchArea(equip);
							equip.setVisible(false);	
						}

					} else {
						buy.setVisible(false);
						sce.unregisterTouchArea(buy);
						upgrade.setVisible(false);
						sce.unregisterTouchArea(upgrade);
						sce.unregisterTouchArea(equip);
						equip.setVisible(false);
					}

				}

				description(2);
				selector2.setPosition(this.getX() - 10, this.getY() - 10);
				weaponSelected = 2;
				setPriceText();

			}

			@Override
			public void onSlide() {

			}
		};
		rifle.attachChild(weaponLevelText[2]);
		rifle.attachChild(availableArray[2]);
		equipArray[2][0] = rifle.getX();
		equipArray[2][1] = rifle.getY();

		// Slot 3. Buying needs Settings.level of at least 61.
		rpg = new UpgradePressButton(10, 230,
				tm.getTextureRegion("rpgbutton"), false, acti) {

			@Override
			public void onPress() {

			}

			@Override
			public void onClick() {
				crystal.setVisible(false);
				coins.setVisible(true);

				if (saveGame.getGunLevel(3) > 0) {
					if (saveGame.getGunLevel(3) >= 6) {
						sce.unregisterTouchArea(upgrade);
						upgrade.setVisible(false);
						if (!equip.isVisible()) {
							buy.setVisible(false);
							sce.unregisterTouchArea(buy);
							sce.registerTouchArea(equip);
							equip.setVisible(true);
						}

					} else {
						if (!upgrade.isVisible()) {
							upgrade.setVisible(true);
							sce.registerTouchArea(upgrade);
							buy.setVisible(false);
							sce.unregisterTouchArea(buy);
							sce.registerTouchArea(equip);
							equip.setVisible(true);

						}
					}

				} else {
					if (!buy.isVisible()) {
						if (Settings.level >= 61) {
							buy.setVisible(true);
							sce.registerTouchArea(buy);
							upgrade.setVisible(false);
							sce.unregisterTouchArea(upgrade);
							sce.unregisterTouchArea(equip);
							equip.setVisible(false);	
						}
						else{
							buy.setVisible(false);
							sce.unregisterTouchArea(buy);
							upgrade.setVisible(false);
							sce.unregisterTouchArea(upgrade);
							sce.unregisterTouchArea(equip);
							equip.setVisible(false);
						}

					} else {
						buy.setVisible(false);
						sce.unregisterTouchArea(buy);
						upgrade.setVisible(false);
						sce.unregisterTouchArea(upgrade);
						sce.unregisterTouchArea(equip);
						equip.setVisible(false);
					}
				}

				description(3);
				selector2.setPosition(this.getX() - 10, this.getY() - 10);
				weaponSelected = 3;
				setPriceText();

			}

			@Override
			public void onSlide() {

			}
		};
		rpg.attachChild(weaponLevelText[3]);
		rpg.attachChild(availableArray[3]);
		equipArray[3][0] = rpg.getX();
		equipArray[3][1] = rpg.getY();

		// Slot 8. Buying needs Settings.level of at least 71.
		tankard = new UpgradePressButton(165, 230,
				tm.getTextureRegion("tankardbutton"), false, acti) {

			@Override
			public void onPress() {

			}

			@Override
			public void onClick() {
				crystal.setVisible(false);
				coins.setVisible(true);

				if (saveGame.getGunLevel(8) > 0) {
					if (saveGame.getGunLevel(8) >= 6) {
						sce.unregisterTouchArea(upgrade);
						upgrade.setVisible(false);
						if (!equip.isVisible()) {
							buy.setVisible(false);
							sce.unregisterTouchArea(buy);
							sce.registerTouchArea(equip);
							equip.setVisible(true);
						}

					} else {
						if (!upgrade.isVisible()) {
							upgrade.setVisible(true);
							sce.registerTouchArea(upgrade);
							buy.setVisible(false);
							sce.unregisterTouchArea(buy);
							sce.registerTouchArea(equip);
							equip.setVisible(true);

						}
					}

				} else {
					if (!buy.isVisible()) {
						if (Settings.level >= 71) {
							buy.setVisible(true);
							sce.registerTouchArea(buy);
							upgrade.setVisible(false);
							sce.unregisterTouchArea(upgrade);
							sce.unregisterTouchArea(equip);
							equip.setVisible(false);	
						}
						else{
							buy.setVisible(false);
							sce.unregisterTouchArea(buy);
							upgrade.setVisible(false);
							sce.unregisterTouchArea(upgrade);
							sce.unregisterTouchArea(equip);
							equip.setVisible(false);
						}

					} else {
						buy.setVisible(false);
						sce.unregisterTouchArea(buy);
						upgrade.setVisible(false);
						sce.unregisterTouchArea(upgrade);
						sce.unregisterTouchArea(equip);
						equip.setVisible(false);
					}
				}

				description(8);
				selector2.setPosition(this.getX() - 10, this.getY() - 10);
				weaponSelected = 8;
				setPriceText();

			}

			@Override
			public void onSlide() {

			}
		};
		tankard.attachChild(weaponLevelText[8]);
		tankard.attachChild(availableArray[8]);
		equipArray[8][0] = tankard.getX();
		equipArray[8][1] = tankard.getY();

		close = new PressButton(482, 410, tm.getTextureRegion("close")) {

			@Override
			public void onPress() {

			}

			@Override
			public void onClick() {
				// Saves before tearing down, clears the activity's weaponScreen flag, removes the
				// panel, and then hands control back to the upgrade screen through wepToUp.
				saveGame.save(acti);
				acti.weaponScreen = false;
				hideWeaponScreen();
				upgradeScreen.wepToUp();

			}

			@Override
			public void onSlide() {

			}
		};

		// Built last and parked at x 10000, outside the visible area, until a show or click moves
		// it. The click handlers read this field only when they run, so building it after them
		// does not matter as long as create finishes before any show.
		selector2 = new Sprite(10000, 0, tm.getTextureRegion("selector2"));
	}

	/**
	 * Sets the title and description for slot i. A weapon with a level requirement gets its full
	 * text at or above its threshold and its Fail text below it; the knife has a single text. The
	 * title is then re-aligned against x 710 using a per-title width factor (1, 1.4, 2, 2.2 or
	 * 2.8). Any i outside 0 to 8 leaves both texts as they were.
	 */
	public void description(int i) {

		if (i == 7) {
			weaponTitle.setText("Throwing Axes");
			if (Settings.level >= 11) {
				weaponDescription.setText(Descriptions.axe);
			} else {
				weaponDescription.setText(Descriptions.axeFail);
			}
			weaponTitle.setPosition(710 - weaponTitle.getWidth(), 70);

		} else if (i == 1) {
			weaponTitle.setText("Mp-44");
			if (Settings.level >= 41) {
				weaponDescription.setText(Descriptions.ak47);
			} else {
				weaponDescription.setText(Descriptions.ak47Fail);
			}
			weaponTitle.setPosition(710 - weaponTitle.getWidth() * 2, 70);
		} else if (i == 6) {
			weaponTitle.setText("Throwing Knives");
			weaponDescription.setText(Descriptions.knife);
			weaponTitle.setPosition(710 - weaponTitle.getWidth(), 70);
		} else if (i == 5) {
			weaponTitle.setText("Dynamite");
			if (Settings.level >= 51) {
				weaponDescription.setText(Descriptions.dynamite);
			} else {
				weaponDescription.setText(Descriptions.dynamiteFail);
			}
			weaponTitle.setPosition(710 - weaponTitle.getWidth() * 1.4f, 70);
		} else if (i == 4) {
			weaponTitle.setText("Lightning Cannon");
			if (Settings.level >= 41) {
				weaponDescription.setText(Descriptions.lightning);
			} else {
				weaponDescription.setText(Descriptions.lightningFail);
			}
			weaponTitle.setPosition(710 - weaponTitle.getWidth(), 70);
		} else if (i == 0) {
			weaponTitle.setText("Mp-40");
			if (Settings.level >= 31) {
				weaponDescription.setText(Descriptions.machinegun);
			} else {
				weaponDescription.setText(Descriptions.machinegunFail);
			}
			weaponTitle.setPosition(710 - weaponTitle.getWidth() * 2, 70);
		} else if (i == 2) {
			weaponTitle.setText("Rifle");
			if (Settings.level >= 21) {
				weaponDescription.setText(Descriptions.rifle);
			} else {
				weaponDescription.setText(Descriptions.rifleFail);
			}
			weaponTitle.setPosition(710 - weaponTitle.getWidth() * 2.2f, 70);
		} else if (i == 3) {
			weaponTitle.setText("RPG");
			if (Settings.level >= 61) {
				weaponDescription.setText(Descriptions.Bazooka);
			} else {
				weaponDescription.setText(Descriptions.BazookaFail);
			}
			weaponTitle.setPosition(710 - weaponTitle.getWidth() * 2.8f, 70);
		} else if (i == 8) {
			weaponTitle.setText("Toxic Beer Mug");
			if (Settings.level >= 71) {
				weaponDescription.setText(Descriptions.tankard);
			} else {
				weaponDescription.setText(Descriptions.tankardFail);
			}
			weaponTitle.setPosition(710 - weaponTitle.getWidth(), 70);
		}

	}

	/**
	 * The selector and marker are placed from the equipped gun read before save data is reloaded.
	 * After loading, the level labels, button refresh, texts and price use the reloaded levels.
	 * Each show registers the weapon and close touch areas again, so every show must be followed
	 * by hideWeaponScreen before the next one.
	 */
	public void showWeaponScreen() {

		int selected = saveGame.getEquippedGun();
		weaponSelected = saveGame.getEquippedGun();
		// Selection opens on the equipped gun. Only slot 4 switches the icon to crystal.
		if (selected == 0) {
			selector2.setPosition(machinegun.getX() - 10, machinegun.getY()
					- 10);
			crystal.setVisible(false);
			coins.setVisible(true);
		} else if (selected == 1) {
			selector2.setPosition(ak47.getX() - 10, ak47.getY() - 10);
			crystal.setVisible(false);
			coins.setVisible(true);
		} else if (selected == 2) {
			selector2.setPosition(rifle.getX() - 10, rifle.getY() - 10);
			crystal.setVisible(false);
			coins.setVisible(true);
		} else if (selected == 3) {
			selector2.setPosition(rpg.getX() - 10, rpg.getY() - 10);
			crystal.setVisible(false);
			coins.setVisible(true);
		} else if (selected == 4) {
			selector2.setPosition(lightning.getX() - 10, lightning.getY() - 10);
			crystal.setVisible(true);
			coins.setVisible(false);
		} else if (selected == 5) {
			selector2.setPosition(dynamite.getX() - 10, dynamite.getY() - 10);
			crystal.setVisible(false);
			coins.setVisible(true);
		} else if (selected == 6) {
			selector2.setPosition(knife.getX() - 10, knife.getY() - 10);
			crystal.setVisible(false);
			coins.setVisible(true);
		} else if (selected == 7) {
			selector2.setPosition(axe.getX() - 10, axe.getY() - 10);
			crystal.setVisible(false);
			coins.setVisible(true);
		} else if (selected == 8) {
			selector2.setPosition(tankard.getX() - 10, tankard.getY() - 10);
			crystal.setVisible(false);
			coins.setVisible(true);
		}

		// Uses the same (+4, +130) offset as the equip button, so the marker starts under the
		// equipped weapon.
		equipped.setPosition(equipArray[weaponSelected][0] + 4,
				equipArray[weaponSelected][1] + 130);

		// Shows ads at the bottom, then reloads progress, weapon levels and owned in-app items
		// into saveGame before any code below reads gun levels.
		acti.addAds();
		acti.setAdsToBottom();
		saveGame.LoadData(acti);
		saveGame.loadWeps(acti);
		acti.inApps.doInitializeOwnedItems(saveGame, acti);
		// Refreshes the upgrade screen's text from the freshly loaded data.
		upgradeScreen.updateText();
		acti.weaponScreen = true;
		screenShown = true;

		// Labels show level minus one, so level 3 shows 2, while levels 0 and 1 both show 0. All
		// badges are hidden here, and only the qualifying ones are shown again further down.
		for (int i = 0; i < 9; i++) {

			if (saveGame.getGunLevel(i) > 0) {
				weaponLevelText[i]
						.setText("" + (saveGame.getGunLevel(i) - 1));
			} else {
				weaponLevelText[i].setText("" + 0);
			}
			availableArray[i].setVisible(false);
		}

		if (saveGame.getGunLevel(weaponSelected) > 0) {
			if (saveGame.getGunLevel(weaponSelected) >= 6) {
				sce.unregisterTouchArea(upgrade);
				upgrade.setVisible(false);
				if (!equip.isVisible()) {
					buy.setVisible(false);
					sce.unregisterTouchArea(buy);
					sce.registerTouchArea(equip);
					equip.setVisible(true);
				}

			} else {
				if (!upgrade.isVisible()) {
					upgrade.setVisible(true);
					sce.registerTouchArea(upgrade);
					buy.setVisible(false);
					sce.unregisterTouchArea(buy);
					sce.registerTouchArea(equip);
					equip.setVisible(true);
				}
			}

		} else {
			// Here the buy gate comes from saveGame.getRequiredLevel for the slot, and
			// Settings.level must be strictly above it.
			if (!buy.isVisible()
					&& Settings.level > saveGame
							.getRequiredLevel(weaponSelected)) {
				buy.setVisible(true);
				sce.registerTouchArea(buy);
				upgrade.setVisible(false);
				sce.unregisterTouchArea(upgrade);
				sce.unregisterTouchArea(equip);
				equip.setVisible(false);
			} else {
				buy.setVisible(false);
				sce.unregisterTouchArea(buy);
				upgrade.setVisible(false);
				sce.unregisterTouchArea(upgrade);
				sce.unregisterTouchArea(equip);
				equip.setVisible(false);
			}

		}

		// Fills the title and description for the equipped slot, as a click would.
		description(weaponSelected);

		// Each gunPrices row is indexed by the current level. Level 0 shows the purchase price and
		// level 5 the last upgrade; level 6 and above show N/A.
		if (saveGame.getGunLevel(weaponSelected) < 6) {
			weaponPrice.setText(""
					+ Settings.gunPrices[weaponSelected][saveGame
							.getGunLevel(weaponSelected)]);
		} else {
			weaponPrice.setText("N/A");
		}

		// weaponBack goes on the scene first, and the buttons, texts and selector are attached to
		// it, so they draw over it in attachment order. The selector is attached last so it draws
		// above the buttons.
		sce.attachChild(weaponBack);
		weaponBack.attachChild(axe);
		// The knife is made active without a level check. The other buttons are active only when
		// owned; an unowned one shows its available badge once its level threshold is met.
		knife.setActive();
		if (saveGame.getGunLevel(7) > 0) {
			axe.setActive();
		} else if (saveGame.getGunLevel(7) == 0 && Settings.level >= 11) {
			availableArray[7].setVisible(true);
		}
		weaponBack.attachChild(ak47);
		if (saveGame.getGunLevel(1) > 0) {
			ak47.setActive();
		} else if (saveGame.getGunLevel(1) == 0 && Settings.level >= 41) {
			availableArray[1].setVisible(true);
		}
		weaponBack.attachChild(knife);
		weaponBack.attachChild(dynamite);
		if (saveGame.getGunLevel(5) > 0) {
			dynamite.setActive();
		} else if (saveGame.getGunLevel(5) == 0 && Settings.level >= 51) {
			availableArray[5].setVisible(true);
		}
		weaponBack.attachChild(lightning);
		if (saveGame.getGunLevel(4) > 0) {
			lightning.setActive();
		} else if (saveGame.getGunLevel(4) == 0 && Settings.level >= 41) {
			availableArray[4].setVisible(true);
		}

		weaponBack.attachChild(machinegun);
		if (saveGame.getGunLevel(0) > 0) {
			machinegun.setActive();
		} else if (saveGame.getGunLevel(0) == 0 && Settings.level >= 31) {
			availableArray[0].setVisible(true);
		}
		weaponBack.attachChild(rifle);
		if (saveGame.getGunLevel(2) > 0) {
			rifle.setActive();
		} else if (saveGame.getGunLevel(2) == 0 && Settings.level >= 21) {
			availableArray[2].setVisible(true);
		}
		weaponBack.attachChild(rpg);

		if (saveGame.getGunLevel(3) > 0) {
			rpg.setActive();
		} else if (saveGame.getGunLevel(3) == 0 && Settings.level >= 61) {
			availableArray[3].setVisible(true);
		}

		weaponBack.attachChild(tankard);
		if (saveGame.getGunLevel(8) > 0) {
			tankard.setActive();
		} else if (saveGame.getGunLevel(8) == 0 && Settings.level >= 71) {
			availableArray[8].setVisible(true);
		}
		weaponBack.attachChild(weaponDescription);
		weaponBack.attachChild(weaponTitle);
		weaponBack.attachChild(weaponPrice);
		weaponBack.attachChild(selector2);

		// Weapon buttons receive touches only from here until hideWeaponScreen unregisters them.
		sce.registerTouchArea(axe);
		sce.registerTouchArea(ak47);
		sce.registerTouchArea(knife);
		sce.registerTouchArea(dynamite);
		sce.registerTouchArea(lightning);

		sce.registerTouchArea(machinegun);
		sce.registerTouchArea(rifle);
		sce.registerTouchArea(rpg);
		sce.registerTouchArea(tankard);

		sce.registerTouchArea(close);
		sce.attachChild(close);

		// Added straight to the scene after weaponBack, so these draw above the panel. Whether
		// buy, upgrade and equip are visible was already decided by the refresh above.
		sce.attachChild(buy);
		sce.attachChild(upgrade);
		sce.attachChild(equipped);
		sce.attachChild(equip);

		sce.attachChild(crystal);
		sce.attachChild(coins);

		// Shows tutorial 7 while the save data reports it as not yet seen. The upgrade button and
		// hideWeaponScreen both remove it.
		if (!saveGame.getTutorial(7)) {
			acti.showTutorial(7);
		}

	}

	/**
	 * Reverses showWeaponScreen by detaching everything it attached and unregistering every touch
	 * area that it or the refresh logic may have registered.
	 */
	public void hideWeaponScreen() {
		acti.removeTutorial(7);
		crystal.setVisible(false);
		coins.setVisible(false);
		sce.detachChild(crystal);
		sce.detachChild(coins);

		sce.detachChild(weaponBack);
		sce.detachChild(equipped);
		weaponBack.detachChild(axe);
		weaponBack.detachChild(ak47);
		weaponBack.detachChild(knife);
		weaponBack.detachChild(dynamite);
		weaponBack.detachChild(lightning);
		weaponBack.detachChild(machinegun);
		weaponBack.detachChild(rifle);
		weaponBack.detachChild(rpg);
		weaponBack.detachChild(tankard);
		weaponBack.detachChild(weaponDescription);
		weaponBack.detachChild(weaponTitle);
		weaponBack.detachChild(weaponPrice);

		weaponBack.detachChild(selector2);

		sce.unregisterTouchArea(axe);
		sce.unregisterTouchArea(ak47);
		sce.unregisterTouchArea(knife);
		sce.unregisterTouchArea(dynamite);
		sce.unregisterTouchArea(lightning);
		sce.unregisterTouchArea(machinegun);
		sce.unregisterTouchArea(rifle);
		sce.unregisterTouchArea(rpg);
		sce.unregisterTouchArea(tankard);

		sce.unregisterTouchArea(close);
		sce.detachChild(close);

		sce.detachChild(buy);
		sce.unregisterTouchArea(buy);

		sce.detachChild(upgrade);
		sce.unregisterTouchArea(upgrade);

		sce.detachChild(equip);
		sce.unregisterTouchArea(equip);

		// Resets visibility so the next refresh's isVisible checks register these buttons again,
		// instead of assuming they are still registered.
		buy.setVisible(false);
		upgrade.setVisible(false);
		equip.setVisible(false);

		screenShown = false;

		// Clears the active state on all nine buttons. The next show or activate() sets it again
		// from the saved levels.
		axe.setInactive();
		ak47.setInactive();
		knife.setInactive();
		dynamite.setInactive();
		lightning.setInactive();
		machinegun.setInactive();
		rifle.setInactive();
		rpg.setInactive();
		tankard.setInactive();

	}

	/**
	 * Buys or upgrades the selected slot by one level if the right currency covers the price;
	 * otherwise no values change. Either way, it ends by refreshing the buy, upgrade and equip
	 * buttons.
	 */
	public void buy() {
		// Price of the next level for the selected slot. Example: if the price were 300 with
		// tagAmount 500, a rifle at level 1 goes to level 2, its label shows 1, and tagAmount
		// drops to 200.
		int price = Settings.gunPrices[weaponSelected][saveGame
				.getGunLevel(weaponSelected)];
		// Slot 4 is charged in crystals and every other slot in tags. Both totals are written back
		// to the save data on either path.
		if (weaponSelected == 4) {
			if (Settings.crystalAmount >= price) {
				saveGame.setGunLevel(weaponSelected,
						saveGame.getGunLevel(weaponSelected) + 1);
				weaponLevelText[weaponSelected].setText(""
						+ (saveGame.getGunLevel(weaponSelected) - 1));
				availableArray[weaponSelected].setVisible(false);
				// Runs before the currency is deducted, using the raised level, so a just-bought
				// weapon's button turns active right away.
				activate();
				Settings.crystalAmount -= price;
				saveGame.setCrystals(Settings.crystalAmount);
				saveGame.setMoney(Settings.tagAmount);
				upgradeScreen.updateText();
				if (saveGame.getGunLevel(weaponSelected) < 6) {
					weaponPrice.setText(""
							+ Settings.gunPrices[weaponSelected][saveGame
									.getGunLevel(weaponSelected)]);
				} else {
					weaponPrice.setText("N/A");
				}
				// Equips the weapon just bought or upgraded and moves the marker to it.
				equip.onClick();
			}
		} else {
			if (Settings.tagAmount >= price) {
				saveGame.setGunLevel(weaponSelected,
						saveGame.getGunLevel(weaponSelected) + 1);
				weaponLevelText[weaponSelected].setText(""
						+ (saveGame.getGunLevel(weaponSelected) - 1));
				availableArray[weaponSelected].setVisible(false);
				activate();
				Settings.tagAmount -= price;
				saveGame.setCrystals(Settings.crystalAmount);
				saveGame.setMoney(Settings.tagAmount);
				upgradeScreen.updateText();
				if (saveGame.getGunLevel(weaponSelected) < 6) {
					weaponPrice.setText(""
							+ Settings.gunPrices[weaponSelected][saveGame
									.getGunLevel(weaponSelected)]);
				} else {
					weaponPrice.setText("N/A");
				}
				equip.onClick();
			}
		}

		// Runs after both successful and failed purchases. A failed purchase leaves the levels
		// unchanged, so only the visibility rule is reapplied.
		if (saveGame.getGunLevel(weaponSelected) > 0) {
			if (saveGame.getGunLevel(weaponSelected) >= 6) {
				sce.unregisterTouchArea(upgrade);
				upgrade.setVisible(false);
				if (!equip.isVisible()) {
					buy.setVisible(false);
					sce.unregisterTouchArea(buy);
					sce.registerTouchArea(equip);
					equip.setVisible(true);
				}
			} else {
				if (!upgrade.isVisible()) {
					upgrade.setVisible(true);
					sce.registerTouchArea(upgrade);
					buy.setVisible(false);
					sce.unregisterTouchArea(buy);
					sce.registerTouchArea(equip);
					equip.setVisible(true);
				}
			}

		} else {
			if (!buy.isVisible()
					&& Settings.level > saveGame
							.getRequiredLevel(weaponSelected)) {
				buy.setVisible(true);
				sce.registerTouchArea(buy);
				upgrade.setVisible(false);
				sce.unregisterTouchArea(upgrade);
				sce.unregisterTouchArea(equip);
				equip.setVisible(false);
			} else {
				buy.setVisible(false);
				sce.unregisterTouchArea(buy);
				upgrade.setVisible(false);
				sce.unregisterTouchArea(upgrade);
				sce.unregisterTouchArea(equip);
				equip.setVisible(false);
			}

		}

	}

	/**
	 * Marks each owned weapon's button active, plus the knife unconditionally, then reapplies the
	 * buy, upgrade and equip rule for the selected slot.
	 */
	public void activate() {
		knife.setActive();
		if (saveGame.getGunLevel(7) > 0) {
			axe.setActive();
		}
		if (saveGame.getGunLevel(1) > 0) {
			ak47.setActive();
		}
		if (saveGame.getGunLevel(5) > 0) {
			dynamite.setActive();

		}
		if (saveGame.getGunLevel(4) > 0) {
			lightning.setActive();

		}

		if (saveGame.getGunLevel(0) > 0) {
			machinegun.setActive();

		}
		if (saveGame.getGunLevel(2) > 0) {
			rifle.setActive();

		}
		if (saveGame.getGunLevel(3) > 0) {
			rpg.setActive();

		}
		if (saveGame.getGunLevel(8) > 0) {
			tankard.setActive();

		}

		if (saveGame.getGunLevel(weaponSelected) > 0) {
			if (saveGame.getGunLevel(weaponSelected) >= 6) {
				sce.unregisterTouchArea(upgrade);
				upgrade.setVisible(false);
				if (!equip.isVisible()) {
					buy.setVisible(false);
					sce.unregisterTouchArea(buy);
					sce.registerTouchArea(equip);
					equip.setVisible(true);
				}
			} else {
				if (!upgrade.isVisible()) {
					upgrade.setVisible(true);
					sce.registerTouchArea(upgrade);
					buy.setVisible(false);
					sce.unregisterTouchArea(buy);
					sce.registerTouchArea(equip);
					equip.setVisible(true);
				}
			}

		} else {
			// Not owned. Unlike the click handlers, this path shows buy without any level check.
			if (!buy.isVisible()) {
				buy.setVisible(true);
				sce.registerTouchArea(buy);
				upgrade.setVisible(false);
				sce.unregisterTouchArea(upgrade);
				sce.unregisterTouchArea(equip);
				equip.setVisible(false);
			}
		}

	}

	/**
	 * Shows the price indexed by the selected slot's current level while that level is below 6. At
	 * level 6 or more it shows N/A, because no further upgrade is offered.
	 */
	public void setPriceText() {
		if (saveGame.getGunLevel(weaponSelected) < 6) {
			weaponPrice.setText(""
					+ Settings.gunPrices[weaponSelected][saveGame
							.getGunLevel(weaponSelected)]);
		} else {
			weaponPrice.setText("N/A");
		}
	}

}
