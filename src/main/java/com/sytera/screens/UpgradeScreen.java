/*
 * Runs a shop where the player raises 26 upgrades on a sideways-scrolling panel and uses four
 * drop-down menus to choose which owned power fills each of four slots. addScreen must run once
 * first to build every sprite, label and button; showScreen loads saved levels into Settings,
 * fills labels, applies unlock rules and attaches everything to the Scene, and hideScreen removes
 * it. Tapping an upgrade stores its index in selected, and buy charges tags (indices 0 to 9) or
 * crystals (10 to 25) at the price on that index's label. showWeapon and wepToUp swap between this
 * view and the weapon view.
 */
package com.sytera.screens;

import com.sytera.bradsave.SaveData;
import com.sytera.scrollview.ScrollView;
import com.sytera.texturemanager.TextureManager;
import com.sytera.zombiedefense.PressButton;
import com.sytera.zombiedefense.Settings;
import com.sytera.zombiedefense.Sound;
import com.sytera.zombiedefense.UpgradePressButton;
import com.sytera.zombiedefense.VikingDefenderActivity;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.StrokeFont;

/**
 * Every widget is a field because the anonymous button subclasses built in addScreen read and
 * change them later, above all selected, levelText, descriptionText and selector. One instance is
 * reused each time the shop is shown: showScreen and hideScreen only attach and detach objects
 * that addScreen made once.
 */
public class UpgradeScreen {

    /**
     * Backgrounds of the four power menus, placed at x 80, 150, 220 and 290 under the slot icons
     * of the same column; each stays hidden until dropdown opens its menu.
     */
    Sprite dropDownHolder2;
    Sprite dropDownHolder1;
    Sprite dropDownHolder3;
    Sprite dropDownHolder4;
    /**
     * Scene given to addScreen; every attach, detach and touch registration in this class goes
     * through it.
     */
    Scene sce;
    /**
     * Entity returned by ScrollView.load. The 26 upgrade buttons, the two backdrop halves and
     * selector are its children, so they scroll as one and leave the screen together when it is
     * detached.
     */
    Entity scrollHolder;
    /**
     * Upgrade buttons, each known by the value it writes into selected: 0 to 9 are the tag-priced
     * ones from reloading to fortify, 10 to 13 are beartrap, spikes, landmines and viniscousins,
     * and 14 to 25 are the crystal-priced powers from airSupport to soulstorm.
     */
    UpgradePressButton viniscousins, freezeray, sunstone, crystalskull, bomberrun, blizzardray, inferno, curseofxipe, v2strike, winterblast, eyeofsunna, soulstorm, airSupport, reloading, accuracy, berserk, whirlwind, vitalstrike, pushback, thor, cripplingshot, headshot, fortify, beartrap, spikes, landmines;
    /**
     * Filled at indices 0 to 8 in addScreen; showScreen walks those nine to set them inactive
     * before reapplying the unlock rules.
     */
    UpgradePressButton[] upgradePressArray;
    /**
     * Switches between this upgrade view and the weapon view, deciding by acti.upgradeScreen.
     */
    PressButton axe;
    /**
     * One row per power slot: the base icon shows option 1 and opens the slot's menu, the 2 and 3
     * icons sit on the same spot and show the other options, the 4 to 6 entries are the menu items
     * at y 68, 136 and 204, and the nothing icon marks an empty slot.
     */
    PressButton fire, fire2, fire3, fire4, fire5, fire6, nothing1;
    PressButton ghost, ghost2, ghost3, ghost4, ghost5, ghost6, nothing2;
    PressButton ice, ice2, ice3, ice4, ice5, ice6, nothing3;
    PressButton lazer, lazer2, lazer3, lazer4, lazer5, lazer6, nothing4;
    /**
     * Saves and opens the in-app store; buy also calls its handler when the player cannot afford
     * the selected upgrade.
     */
    PressButton moreLoot;
    PressButton buy;
    Sprite background;
    /**
     * Fonts handed in by the caller; crystalFont is also used for every level and price label on
     * the upgrade buttons.
     */
    StrokeFont descriptionFont, levelFont, tagFont, crystalFont;
    PressButton continueButton;
    /**
     * Two halves of the scroll backdrop at x 0 and 799, attached to scrollHolder so they move with
     * the buttons.
     */
    Sprite holder1, holder2;
    /**
     * Highlight frame moved onto the last tapped upgrade. As a child of scrollHolder it scrolls
     * with the buttons; showScreen parks it at x 10000 so nothing looks selected.
     */
    Sprite selector;
    Sprite textHolder;
    /**
     * The twelve menu items, three per slot: 0 to 2 for the fire slot, 3 to 5 ghost, 6 to 8 ice
     * and 9 to 11 lazer, so the index is 3 × slot (0 to 3) + option (1 to 3) − 1; ghost5 is 3 × 1
     * + 2 − 1 = 4.
     */
    PressButton[] dropDownArray;
    /**
     * True while a power menu is open; onSceneTouchEvent then stops forwarding touches to the
     * scroller so the panel cannot be dragged under the menu.
     */
    boolean dropped = false;
    /**
     * Top-bar balances of tags and crystals, written by updateText and by showScreen.
     */
    ChangeableText tagText, crystalText;
    ScrollView scroller;
    /**
     * Info box texts: descriptionText holds the selected upgrade's description and levelText its
     * current and next value, both rewritten by each upgrade button's onClick.
     */
    ChangeableText descriptionText;
    ChangeableText levelText;
    /**
     * Level shown on each upgrade button, indexed like selected.
     */
    ChangeableText[] textArray;
    /**
     * Price shown on each upgrade button. buy parses this text to get the charge, so it is the
     * only source of the price and has to hold digits alone.
     */
    ChangeableText[] priceTextArray;
    int[] priceArray;
    /**
     * Activity holding the flags shared between screens (upgradeScreen, weaponScreen, loaded and
     * the tutorial flags) and calls such as loadViking, showInApp, showTutorial and
     * removeTutorial.
     */
    VikingDefenderActivity acti;
    /**
     * selected is the index 0 to 25 of the last tapped upgrade, or -1 when none. dropdowncount is
     * the index 0 to 3 of the open menu, -1 after a menu item was picked and -2 after a menu was
     * closed by tapping its slot again. price keeps the value parsed in buy for the later
     * deduction.
     */
    int selected = -1, dropdowncount = -1, price;
    /**
     * Save store read in showScreen and changed in buy; save(acti) is called from the axe,
     * continue and store handlers and from the first-run exit, not from buy.
     */
    SaveData saveGame;
    /**
     * Weapon view built at the end of addScreen, sharing this scene, texture set and save data.
     */
    WeaponScreen wepScreen;
    /**
     * Set true at the start of buy and cleared only when no branch there matches selected; the
     * charge and save step runs only while it is true.
     */
    boolean successPress;

    /**
     * Null until addScreen has run.
     */
    public WeaponScreen getWeapon() {
        return wepScreen;
    }

    /**
     * Must run once before any other method, since each one dereferences fields set here. It
     * builds every text, sprite and button, wires their click handlers to this object's fields,
     * puts the upgrade buttons and selector on the scroll panel and creates WeaponScreen last.
     * Apart from the scroll panel's children, nothing is attached to the scene until showScreen.
     */
    public void addScreen(final Scene scene, TextureManager tex, TextureManager tex2,
            VikingDefenderActivity activ, StrokeFont descr, StrokeFont levelF, StrokeFont crystalF, StrokeFont tag, final SaveData save) {
        levelFont = levelF;
        saveGame = save;
        descriptionFont = descr;
        crystalFont = crystalF;
        tagFont = tag;
        // Clear arrays and set to new length
        textArray = new ChangeableText[26];
        // 26 entries, one per upgrade index used by selected.
        priceArray = new int[26];
        priceTextArray = new ChangeableText[26];
        upgradePressArray = new UpgradePressButton[26];
        // Create temporary ChangeableText and then add to the text and price arrays
        for (int i = 0; i < 26; i++) {
            // The last argument caps how many characters a ChangeableText can show: 3 for a level
            // and 6 for a price, so a level above 999 or a price above 999999 will not fit.
            ChangeableText levelLabel = new ChangeableText(11, -11, crystalF, "0",3);
            levelLabel.setScale(0.5f);
            textArray[i] = levelLabel;
            ChangeableText priceLabel = new ChangeableText(90, 11, crystalF, "0",6);
            priceLabel.setScale(0.5f);
            priceTextArray[i] = priceLabel;
        }

        // Scaling around the top-left corner keeps the shrunk text anchored at (5, 405) inside the
        // info box instead of shrinking toward its centre.
        descriptionText = new ChangeableText(5, 405, descriptionFont, "hi",200);
        descriptionText.setScaleCenter(0, 0);
        descriptionText.setScale(0.7f);
        // Made with room for 100 characters, then emptied so nothing shows until an upgrade is
        // tapped.
        levelText = new ChangeableText(317, 405, levelFont, "hi",100);
        levelText.setScale(0.9f);
        levelText.setText("");
        // With no length given, the sample string sets how many characters the label can hold,
        // eleven here, which bounds the balance that can be displayed.
        tagText = new ChangeableText(420, 0, tagFont, "12345678910");
        crystalText = new ChangeableText(550, 0, crystalFont, "12345678910");

        // Twelve menu entries: three options for each of the four slots, filled below slot by
        // slot.
        dropDownArray = new PressButton[12];


        acti = activ;
        sce = scene;
        background = new Sprite(0, 0, tex.getTextureRegion("bullethole"));

        // The two halves cover the 1600-wide content passed to scroller.load below.
        holder1 = new Sprite(0, 75, tex.getTextureRegion("srollLeft"));
        holder2 = new Sprite(799, 75, tex2.getTextureRegion("scrollright"));


        scroller = new ScrollView();


        // Content is 1600 wide, matching the two backdrop halves; the powers from airSupport to
        // soulstorm sit at x 920 and beyond, on the right half of the panel.
        scrollHolder = scroller.load(1600, true, true, false, -800, 0);

        scrollHolder.attachChild(holder1);
        scrollHolder.attachChild(holder2);
        // Info box along y 405, the same row as descriptionText, levelText, buy and
        // continueButton.
        textHolder = new Sprite(0, 405, tex.getTextureRegion("infobox"));



        // Drawn from tex2 like the right backdrop half and the menu backgrounds; the rest of the
        // art comes from tex.
        selector = new Sprite(0, 0, tex2.getTextureRegion("select"));

        // Create all buttons


        // Switches between the upgrade screen and the weapon screen
        axe = new PressButton(10, 0, tex.getTextureRegion("axe")) {
            @Override
            public void onClick() {
                // acti.upgradeScreen tells which view is up. Both branches save first so purchases
                // survive the switch. From the upgrade view it removes tutorial 4 if shown and
                // opens the weapon view; from the weapon view it clears acti.weaponScreen, hides
                // WeaponScreen and rebuilds this view with wepToUp.
                if (acti.upgradeScreen == true) {
                    if (acti.tutorialShown4) {
                        acti.removeTutorial(4);
                    }
                    saveGame.save(acti);

                    showWeapon();
                } else {
                    saveGame.save(acti);


                    acti.weaponScreen = false;
                    wepScreen.hideWeaponScreen();
                    wepToUp();
                }


            }

			// Press and slide do nothing; this button acts only through onClick.
			@Override
			public void onPress() {
			}

			@Override
			public void onSlide() {
			}
        };



        // Background of menu 0, directly below the column-80 slot icons and behind its entries at
        // y 68, 136 and 204.
        dropDownHolder1 = new Sprite(80, 68, tex2.getTextureRegion("dropdownholder"));
        // Empty-slot icon for slot 1; its click does nothing and it is never registered for touch.
        nothing1 = new PressButton(80, 0, tex.getTextureRegion("nothing")) {
            @Override
            public void onClick() {
            }

			@Override
			public void onPress() {
			}

			@Override
			public void onSlide() {
			}
        };

        // Base icon of slot 1: dropdown(0) opens menu 0, or closes it if it is already open, and
        // tutorial 5 is cleared if it is showing.
        fire = new PressButton(80, 0, tex.getTextureRegion("fire")) {
            @Override
            public void onClick() {
                dropdown(0);
                if (acti.tutorialShown5) {
                    acti.removeTutorial(5);
                }
            }

			@Override
			public void onPress() {
			}

			@Override
			public void onSlide() {
			}
        };

        // Shown in the same spot when slot 1 holds option 2; its click does nothing, so menu 0
        // opens from fire.
        fire2 = new PressButton(80, 0, tex.getTextureRegion("fire2")) {
            @Override
            public void onClick() {
            }

			@Override
			public void onPress() {
			}

			@Override
			public void onSlide() {
			}
        };

        // Shown when slot 1 holds option 3; its click does nothing.
        fire3 = new PressButton(80, 0, tex.getTextureRegion("fire3")) {
            @Override
            public void onClick() {
            }

			@Override
			public void onPress() {
			}

			@Override
			public void onSlide() {
			}
        };

        // Menu entry for option 1 of slot 1. The airsupportAmount check matches the one dropdown
        // uses to show it, so an unowned power cannot be equipped. It swaps the slot icons,
        // records setEquippedPower(1, 1) and calls dropdown(-1), which closes the menu and, on the
        // upgrade view, registers the upgrade buttons again.
        fire4 = new PressButton(80, 68, tex.getTextureRegion("fire")) {
            @Override
            public void onClick() {
                if (Settings.airsupportAmount > 0) {
                    fire.setVisible(true);
                    fire2.setVisible(false);
                    fire3.setVisible(false);
                    saveGame.setEquippedPower(1, 1);
                    dropdown(-1);
                }
            }

			@Override
			public void onPress() {
			}

			@Override
			public void onSlide() {
			}
        };

        // Option 2 of slot 1, allowed only when bomberrunAmount is above zero; same steps as fire4
        // with setEquippedPower(1, 2).
        fire5 = new PressButton(80, 136, tex.getTextureRegion("fire2")) {
            @Override
            public void onClick() {
                if (Settings.bomberrunAmount > 0) {
                    fire.setVisible(false);
                    fire2.setVisible(true);
                    fire3.setVisible(false);
                    saveGame.setEquippedPower(1, 2);
                    dropdown(-1);
                }
            }

			@Override
			public void onPress() {
			}

			@Override
			public void onSlide() {
			}
        };

        // Option 3 of slot 1, needing v2strikeAmount above zero; records setEquippedPower(1, 3).
        fire6 = new PressButton(80, 204, tex.getTextureRegion("fire3")) {
            @Override
            public void onClick() {
                if (Settings.v2strikeAmount > 0) {
                    fire.setVisible(false);
                    fire2.setVisible(false);
                    fire3.setVisible(true);
                    saveGame.setEquippedPower(1, 3);
                    dropdown(-1);
                }
            }

			@Override
			public void onPress() {
			}

			@Override
			public void onSlide() {
			}
        };



        // Slot 1's entries fill indices 0 to 2, the range dropdown(0) shows.
        dropDownArray[0] = fire4;
        dropDownArray[1] = fire5;
        dropDownArray[2] = fire6;

        // Background of menu 1, under the column-150 icons.
        dropDownHolder2 = new Sprite(150, 68, tex2.getTextureRegion("dropdownholder"));
        // Empty-slot icon for slot 2, never registered for touch.
        nothing2 = new PressButton(150, 0, tex.getTextureRegion("nothing")) {
            @Override
            public void onClick() {
            }

			@Override
			public void onPress() {
			}

			@Override
			public void onSlide() {
			}
        };

        // Opens or closes menu 1 and clears tutorial 5 if it is showing.
        ghost = new PressButton(150, 0, tex.getTextureRegion("ghost")) {
            @Override
            public void onClick() {
                dropdown(1);
                if (acti.tutorialShown5) {
                    acti.removeTutorial(5);
                }
            }

			@Override
			public void onPress() {
			}

			@Override
			public void onSlide() {
			}
        };

        // ghost2 and ghost3 use the skull2 and skull3 art and show options 2 and 3 of slot 2;
        // their clicks do nothing.
        ghost2 = new PressButton(150, 0, tex.getTextureRegion("skull2")) {
            @Override
            public void onClick() {
            }

			@Override
			public void onPress() {
			}

			@Override
			public void onSlide() {
			}
        };

        ghost3 = new PressButton(150, 0, tex.getTextureRegion("skull3")) {
            @Override
            public void onClick() {
            }

			@Override
			public void onPress() {
			}

			@Override
			public void onSlide() {
			}
        };

        // Slot 2 options map to crystalskullAmount, curseofxipeAmount and soulstormAmount in that
        // order; each entry needs its amount above zero and records setEquippedPower(2, option).
        ghost4 = new PressButton(150, 68, tex.getTextureRegion("ghost")) {
            @Override
            public void onClick() {
                if (Settings.crystalskullAmount > 0) {
                    ghost.setVisible(true);
                    ghost2.setVisible(false);
                    ghost3.setVisible(false);
                    saveGame.setEquippedPower(2, 1);
                    dropdown(-1);
                }
            }

			@Override
			public void onPress() {
			}

			@Override
			public void onSlide() {
			}
        };

        // Option 2 of slot 2, guarded by curseofxipeAmount.
        ghost5 = new PressButton(150, 136, tex.getTextureRegion("skull2")) {
            @Override
            public void onClick() {
                if (Settings.curseofxipeAmount > 0) {
                    ghost.setVisible(false);
                    ghost2.setVisible(true);
                    ghost3.setVisible(false);
                    saveGame.setEquippedPower(2, 2);
                    dropdown(-1);
                }
            }

			@Override
			public void onPress() {
			}

			@Override
			public void onSlide() {
			}
        };

        ghost6 = new PressButton(150, 204, tex.getTextureRegion("skull3")) {
            @Override
            public void onClick() {
                if (Settings.soulstormAmount > 0) {
                    ghost.setVisible(false);
                    ghost2.setVisible(false);
                    ghost3.setVisible(true);
                    saveGame.setEquippedPower(2, 3);
                    dropdown(-1);
                }
            }

			@Override
			public void onPress() {
			}

			@Override
			public void onSlide() {
			}
        };

        // Indices 3 to 5 hold menu 1's entries.
        dropDownArray[3] = ghost4;
        dropDownArray[4] = ghost5;
        dropDownArray[5] = ghost6;

        // Background of menu 2, column 220.
        dropDownHolder3 = new Sprite(220, 68, tex2.getTextureRegion("dropdownholder"));
        nothing3 = new PressButton(220, 0, tex.getTextureRegion("nothing")) {
            @Override
            public void onClick() {
            }

			@Override
			public void onPress() {
			}

			@Override
			public void onSlide() {
			}
        };

        // Opens or closes menu 2 and clears tutorial 5 if it is showing.
        ice = new PressButton(220, 0, tex.getTextureRegion("ice")) {
            @Override
            public void onClick() {
                dropdown(2);
                if (acti.tutorialShown5) {
                    acti.removeTutorial(5);
                }
            }

			@Override
			public void onPress() {
			}

			@Override
			public void onSlide() {
			}
        };

        // Icons for options 2 and 3 of slot 3; their clicks do nothing.
        ice2 = new PressButton(220, 0, tex.getTextureRegion("ice2")) {
            @Override
            public void onClick() {
            }

			@Override
			public void onPress() {
			}

			@Override
			public void onSlide() {
			}
        };

        ice3 = new PressButton(220, 0, tex.getTextureRegion("ice3")) {
            @Override
            public void onClick() {
            }

			@Override
			public void onPress() {
			}

			@Override
			public void onSlide() {
			}
        };

        // Slot 3 options map to freezerayAmount, blizzardrayAmount and winterblastAmount; each
        // entry needs its amount above zero and records setEquippedPower(3, option).
        ice4 = new PressButton(220, 68, tex.getTextureRegion("ice")) {
            @Override
            public void onClick() {
                if (Settings.freezerayAmount > 0) {
                    ice.setVisible(true);
                    ice2.setVisible(false);
                    ice3.setVisible(false);
                    saveGame.setEquippedPower(3, 1);
                    dropdown(-1);
                }
            }

			@Override
			public void onPress() {
			}

			@Override
			public void onSlide() {
			}
        };

        ice5 = new PressButton(220, 136, tex.getTextureRegion("ice2")) {
            @Override
            public void onClick() {
                if (Settings.blizzardrayAmount > 0) {
                    ice.setVisible(false);
                    ice2.setVisible(true);
                    ice3.setVisible(false);
                    saveGame.setEquippedPower(3, 2);
                    dropdown(-1);
                }
            }

			@Override
			public void onPress() {
			}

			@Override
			public void onSlide() {
			}
        };

        ice6 = new PressButton(220, 204, tex.getTextureRegion("ice3")) {
            @Override
            public void onClick() {
                if (Settings.winterblastAmount > 0) {
                    ice.setVisible(false);
                    ice2.setVisible(false);
                    ice3.setVisible(true);
                    saveGame.setEquippedPower(3, 3);
                    dropdown(-1);
                }
            }

			@Override
			public void onPress() {
			}

			@Override
			public void onSlide() {
			}
        };

        // Indices 6 to 8 hold menu 2's entries.
        dropDownArray[6] = ice4;
        dropDownArray[7] = ice5;
        dropDownArray[8] = ice6;

        // Background of menu 3, column 290.
        dropDownHolder4 = new Sprite(290, 68, tex2.getTextureRegion("dropdownholder"));
        nothing4 = new PressButton(290, 0, tex.getTextureRegion("nothing")) {
            @Override
            public void onClick() {
            }

			@Override
			public void onPress() {
			}

			@Override
			public void onSlide() {
			}
        };

        // Opens or closes menu 3. Unlike the other three base icons, showScreen registers this one
        // only after setting the slot's icon visibility.
        lazer = new PressButton(290, 0, tex.getTextureRegion("laser")) {
            @Override
            public void onClick() {
                dropdown(3);
                if (acti.tutorialShown5) {
                    acti.removeTutorial(5);
                }
            }

			@Override
			public void onPress() {
			}

			@Override
			public void onSlide() {
			}
        };

        // Icons for options 2 and 3 of slot 4; their clicks do nothing.
        lazer2 = new PressButton(290, 0, tex.getTextureRegion("laser2")) {
            @Override
            public void onClick() {
            }

			@Override
			public void onPress() {
			}

			@Override
			public void onSlide() {
			}
        };

        lazer3 = new PressButton(290, 0, tex.getTextureRegion("laser3")) {
            @Override
            public void onClick() {
            }

			@Override
			public void onPress() {
			}

			@Override
			public void onSlide() {
			}
        };

        // Slot 4 options map to sunstoneAmount, inferoAmount and eyeofsunnaAmount; each entry
        // records setEquippedPower(4, option).
        lazer4 = new PressButton(290, 68, tex.getTextureRegion("laser")) {
            @Override
            public void onClick() {
                if (Settings.sunstoneAmount > 0) {
                    lazer.setVisible(true);
                    lazer2.setVisible(false);
                    lazer3.setVisible(false);
                    saveGame.setEquippedPower(4, 1);
                    dropdown(-1);
                }
            }

			@Override
			public void onPress() {
			}

			@Override
			public void onSlide() {
			}
        };

        lazer5 = new PressButton(290, 136, tex.getTextureRegion("laser2")) {
            @Override
            public void onClick() {
                if (Settings.inferoAmount > 0) {
                    lazer.setVisible(false);
                    lazer2.setVisible(true);
                    lazer3.setVisible(false);
                    saveGame.setEquippedPower(4, 2);
                    dropdown(-1);
                }
            }

			@Override
			public void onPress() {
			}

			@Override
			public void onSlide() {
			}
        };

        lazer6 = new PressButton(290, 204, tex.getTextureRegion("laser3")) {
            @Override
            public void onClick() {
                if (Settings.eyeofsunnaAmount > 0) {
                    lazer.setVisible(false);
                    lazer2.setVisible(false);
                    lazer3.setVisible(true);
                    saveGame.setEquippedPower(4, 3);
                    dropdown(-1);
                }
            }

			@Override
			public void onPress() {
			}

			@Override
			public void onSlide() {
			}
        };

        // Indices 9 to 11 hold menu 3's entries; every index is now filled, so the null checks on
        // this array never skip an entry.
        dropDownArray[9] = lazer4;
        dropDownArray[10] = lazer5;
        dropDownArray[11] = lazer6;

        moreLoot = new PressButton(610, 10, tex.getTextureRegion("moreloot")) {
            @Override
            public void onClick() {
                // Runs only while acti.loaded is false. It saves, hides both the weapon view and
                // this screen, opens the store with showInApp and clears both screen flags.
                if (acti.loaded == false) {

                    saveGame.save(acti);



                    wepScreen.hideWeaponScreen();
                    hideScreen();
                    acti.showInApp();

                    acti.upgradeScreen = false;
                    acti.weaponScreen = false;
                }

            }

			@Override
			public void onPress() {
			}

			@Override
			public void onSlide() {
			}
        };

        continueButton = new PressButton(630, 405, tex.getTextureRegion("continueButton")) {
            @Override
            public void onClick() {
                // Plays sound 29, then clears whichever tutorial is showing; each branch also
                // resets the other flag, so when tutorial 4 was up the second check is false and
                // only one removal runs.
                Sound.playSound(29);
                if (acti.tutorialShown4) {
                    acti.removeTutorial(4);
                    acti.tutorialShown5 = false;
                }
                if (acti.tutorialShown5) {
                    acti.removeTutorial(5);
                    acti.tutorialShown4 = false;
                }


                // showScreen set gunType to 6 for the shop; here the saved equipped gun is
                // restored before saving, hiding the shop and calling loadViking.
                Settings.gunType = saveGame.getEquippedGun();
                saveGame.save(acti);

                hideScreen();
                acti.loadViking();
                acti.upgradeScreen = false;



            }

			@Override
			public void onPress() {
			}

			@Override
			public void onSlide() {
			}
        };

        buy = new PressButton(482, 405, tex.getTextureRegion("buyButton")) {
            @Override
            public void onClick() {
                buy();
            }

			@Override
			public void onPress() {
			}

			@Override
			public void onSlide() {
			}
        };

        // Create upgradePressbuttons
        reloading = new UpgradePressButton(10, 140, tex.getTextureRegion("reloading"), textArray[0], priceTextArray[0],acti) {
            @Override
            public void onClick() {
                // Reloading grows 5% per level and stops at 10, the cap buy enforces, so Next
                // reads N/A from then on; at level 3 it shows Current +15% and Next +20%.
                if (Settings.reloading >= 10) {
                    levelText.setText("Current: +" + Settings.reloading * 5 + "%\nNext: N/A");

                } else {
                    levelText.setText("Current: +" + Settings.reloading * 5 + "%\nNext: +" + (Settings.reloading + 1) * 5 + "%");
                }

                descriptionText.setText(Descriptions.reloading);


                // The (-10, -9) offset frames the button; both positions are in scroll-panel
                // coordinates because selector and buttons share scrollHolder.
                selector.setPosition(getX() - 10, getY() - 9);
                selected = 0;

            }

            // Press and slide pass the raw touch to the scroller, so a drag that starts on a
            // button still scrolls the panel.
            @Override
            public void onSlide() {
                scroller.onSceneTouchEvent(sce, getTouchEvent());

            }

            @Override
            public void onPress() {
                scroller.onSceneTouchEvent(sce, getTouchEvent());

            }
        };

        upgradePressArray[0] = reloading;

        accuracy = new UpgradePressButton(185, 140, tex.getTextureRegion("accuracy"), textArray[1], priceTextArray[1],acti) {
            @Override
            public void onClick() {
                descriptionText.setText(Descriptions.accuracy);
                // Accuracy shows its level plainly; buy sets no maximum for it, so Next is always
                // given.
                levelText.setText("Current: +" + Settings.accuracy + "\nNext: +" + (Settings.accuracy + 1));

                selector.setPosition(getX() - 10, getY() - 9);
                selected = 1;

            }

            @Override
            public void onSlide() {
                scroller.onSceneTouchEvent(sce, getTouchEvent());

            }

            @Override
            public void onPress() {
                scroller.onSceneTouchEvent(sce, getTouchEvent());

            }
        };

        upgradePressArray[1] = accuracy;

        berserk = new UpgradePressButton(365, 140, tex.getTextureRegion("berserk"), textArray[2], priceTextArray[2],acti) {
            @Override
            public void onClick() {
                descriptionText.setText(Descriptions.berserk);
                if (Settings.berserkLevel >= 10) {
                    // Duration is 3 + 0.75 × level seconds and tops out at level 10; level 4 gives
                    // 6.0sec now and 6.75sec next. The float arithmetic always prints a decimal,
                    // so whole values show as 6.0.
                    levelText.setText("Current: " + ((Settings.berserkLevel * 0.75f) + 3) + "sec\nNext: N/A");

                } else {
                    levelText.setText("Current: " + ((Settings.berserkLevel * 0.75f) + 3) + "sec\nNext: " + (3.75f + (Settings.berserkLevel * 0.75f)) + "sec");
                }
                selector.setPosition(getX() - 10, getY() - 9);
                selected = 2;

            }

            @Override
            public void onSlide() {
                scroller.onSceneTouchEvent(sce, getTouchEvent());

            }

            @Override
            public void onPress() {
                scroller.onSceneTouchEvent(sce, getTouchEvent());

            }
        };

        upgradePressArray[2] = berserk;

        whirlwind = new UpgradePressButton(10, 200, tex.getTextureRegion("whirlwind"), textArray[3], priceTextArray[3],acti) {

            @Override
            public void onClick() {
                // Locked until reloading reaches 3. While inactive a tap still selects it but
                // shows the whirlwindFail text and an empty level line, and buy will not charge
                // for it. Active, it shows 3% per level: level 2 gives 6% now and 9% next.
                if (this.isActive()) {
                    descriptionText.setText(Descriptions.whirlwind);
                    levelText.setText("Current: " + Settings.whirlwindLevel * 3 + "%\nNext: " + ((Settings.whirlwindLevel + 1) * 3) + "%");

                } else {
                    descriptionText.setText(Descriptions.whirlwindFail);
                    levelText.setText("");
                }

                selector.setPosition(getX() - 10, getY() - 9);
                selected = 3;

            }
            
           

            @Override
            public void onSlide() {
                scroller.onSceneTouchEvent(sce, getTouchEvent());

            }

            @Override
            public void onPress() {
                scroller.onSceneTouchEvent(sce, getTouchEvent());

            }
        };

        upgradePressArray[3] = whirlwind;

        vitalstrike = new UpgradePressButton(185, 200, tex.getTextureRegion("vitalstrike"), textArray[4], priceTextArray[4],acti) {
            @Override
            public void onClick() {
                // Unlocked when accuracy reaches 3; shows one dps per level.
                if (this.isActive()) {
                    descriptionText.setText(Descriptions.vitalstrike);
                    levelText.setText("Current: " + (Settings.vitalStrikeLevel) + " dps\nNext: " + (Settings.vitalStrikeLevel + 1) + " dps");

                } else {
                    descriptionText.setText(Descriptions.vitalstrikeFail);
                    levelText.setText("");
                }
                selector.setPosition(getX() - 10, getY() - 9);
                selected = 4;


            }

            @Override
            public void onSlide() {
                scroller.onSceneTouchEvent(sce, getTouchEvent());

            }

            @Override
            public void onPress() {
                scroller.onSceneTouchEvent(sce, getTouchEvent());

            }
        };

        upgradePressArray[4] = vitalstrike;

        pushback = new UpgradePressButton(365, 200, tex.getTextureRegion("pushback"), textArray[5], priceTextArray[5],acti) {
            @Override
            public void onClick() {
                if (this.isActive()) {
                    // Pushback caps at 5, matching buy's pushbackLevel <= 4 check, and unlocks
                    // when berserk reaches 3.
                    if (Settings.pushbackLevel >= 5) {
                        levelText.setText("Current: " + (Settings.pushbackLevel) + " px\nNext: N/A");

                    } else {
                        levelText.setText("Current: " + (Settings.pushbackLevel) + " px\nNext: " + (Settings.pushbackLevel + 1) + " px");
                    }

                    descriptionText.setText(Descriptions.pushback);


                } else {
                    descriptionText.setText(Descriptions.pushbackFail);
                    levelText.setText("");
                }
                selector.setPosition(getX() - 10, getY() - 9);
                selected = 5;


            }

            @Override
            public void onSlide() {
                scroller.onSceneTouchEvent(sce, getTouchEvent());

            }

            @Override
            public void onPress() {
                scroller.onSceneTouchEvent(sce, getTouchEvent());

            }
        };

        upgradePressArray[5] = pushback;

        thor = new UpgradePressButton(68, 260, tex.getTextureRegion("pathofthor"), textArray[6], priceTextArray[6],acti) {
            @Override
            public void onClick() {
                // Unlocked once whirlwind reaches 3 and vital strike 4; the value is 5% per level,
                // so level 4 shows 20% now and 25% next.
                if (this.isActive()) {
                    descriptionText.setText(Descriptions.pathofthor);
                    levelText.setText("Current: " + (Settings.thorLevel * 5) + "%\nNext: " + ((Settings.thorLevel + 1) * 5) + "%");

                } else {
                    descriptionText.setText(Descriptions.pathofthorFail);
                    levelText.setText("");
                }

                selector.setPosition(getX() - 10, getY() - 9);
                selected = 6;


            }

            @Override
            public void onSlide() {
                scroller.onSceneTouchEvent(sce, getTouchEvent());

            }

            @Override
            public void onPress() {
                scroller.onSceneTouchEvent(sce, getTouchEvent());

            }
        };

        upgradePressArray[6] = thor;

        cripplingshot = new UpgradePressButton(285, 260, tex.getTextureRegion("cripplingshot"), textArray[7], priceTextArray[7],acti) {
            @Override
            public void onClick() {
                // Unlocked by pushback 4 and vital strike 3; 3% per level up to the level 20 cap
                // in buy.
                if (this.isActive()) {
                    descriptionText.setText(Descriptions.cripplingshot);
                    levelText.setText("Current: " + (Settings.cripplingShotLevel * 3) + "%\nNext: " + ((Settings.cripplingShotLevel + 1) * 3) + "%");

                } else {
                    descriptionText.setText(Descriptions.cripplingshotFail);
                    levelText.setText("");
                }

                selector.setPosition(getX() - 10, getY() - 9);
                selected = 7;


            }

            @Override
            public void onSlide() {
                scroller.onSceneTouchEvent(sce, getTouchEvent());

            }

            @Override
            public void onPress() {
                scroller.onSceneTouchEvent(sce, getTouchEvent());

            }
        };

        upgradePressArray[7] = cripplingshot;

        headshot = new UpgradePressButton(185, 320, tex.getTextureRegion("headshot"), textArray[8], priceTextArray[8],acti) {
            @Override
            public void onClick() {
                // Needs both thor and cripplingshot at level 4; 1% per level up to the cap of 50
                // in buy.
                if (this.isActive()) {
                    descriptionText.setText(Descriptions.headshot);
                    levelText.setText("Current: " + (Settings.headshotLevel) + "%\nNext: " + ((Settings.headshotLevel + 1)) + "%");

                } else {
                    descriptionText.setText(Descriptions.headshotFail);
                    levelText.setText("");
                }

                selector.setPosition(getX() - 10, getY() - 9);
                selected = 8;


            }

            @Override
            public void onSlide() {
                scroller.onSceneTouchEvent(sce, getTouchEvent());

            }

            @Override
            public void onPress() {
                scroller.onSceneTouchEvent(sce, getTouchEvent());

            }
        };

        upgradePressArray[8] = headshot;

        fortify = new UpgradePressButton(555, 140, tex.getTextureRegion("fortify"), textArray[9], priceTextArray[9],acti) {
            @Override
            public void onClick() {
                // Always active; 10 hp per level. It is not stored in upgradePressArray, so
                // showScreen's reset loop never makes it inactive.
                descriptionText.setText(Descriptions.fortify);
                levelText.setText("Current: +" + (Settings.fortifyLevel * 10) + " hp\nNext: +" + ((Settings.fortifyLevel + 1) * 10) + " hp");

                selector.setPosition(getX() - 10, getY() - 9);
                selected = 9;

            }

            @Override
            public void onSlide() {
                scroller.onSceneTouchEvent(sce, getTouchEvent());

            }

            @Override
            public void onPress() {
                scroller.onSceneTouchEvent(sce, getTouchEvent());

            }
        };


        beartrap = new UpgradePressButton(735, 140, tex.getTextureRegion("beartraps"), textArray[10], priceTextArray[10],acti) {
            @Override
            public void onClick() {
                // First crystal-priced item, index 10: one more enemy per level, capped at 7 by
                // buy, priced 2 + amount.
                descriptionText.setText(Descriptions.beartraps);
                levelText.setText("Current: " + (Settings.trapAmount) + " enemies\nNext: " + ((Settings.trapAmount + 1)) + " enemies");


                selector.setPosition(getX() - 10, getY() - 9);
                selected = 10;




            }

            @Override
            public void onSlide() {
                scroller.onSceneTouchEvent(sce, getTouchEvent());

            }

            @Override
            public void onPress() {
                scroller.onSceneTouchEvent(sce, getTouchEvent());

            }
        };
        
        spikes = new UpgradePressButton(555, 200, tex.getTextureRegion("spikes"), textArray[11], priceTextArray[11],acti) {
            @Override
            public void onClick() {
                // Index 11: capped at 7 spikes by buy, priced 1 + amount.
                descriptionText.setText(Descriptions.spikes);
                levelText.setText("Current: " + (Settings.spikeAmount) + " spikes\nNext: " + ((Settings.spikeAmount + 1)) + " spikes");

                selector.setPosition(getX() - 10, getY() - 9);
                selected = 11;


            }

            @Override
            public void onSlide() {
                scroller.onSceneTouchEvent(sce, getTouchEvent());

            }

            @Override
            public void onPress() {
                scroller.onSceneTouchEvent(sce, getTouchEvent());

            }
        };

        landmines = new UpgradePressButton(735, 200, tex.getTextureRegion("landmines"), textArray[12], priceTextArray[12],acti) {
            @Override
            public void onClick() {
                // Index 12: capped at 7 mines by buy, priced 2 + amount.
                descriptionText.setText(Descriptions.landmines);
                levelText.setText("Current: " + (Settings.mineAmount) + " mines\nNext: " + ((Settings.mineAmount + 1)) + " mines");

                selector.setPosition(getX() - 10, getY() - 9);
                selected = 12;




            }

            @Override
            public void onSlide() {
                scroller.onSceneTouchEvent(sce, getTouchEvent());

            }

            @Override
            public void onPress() {
                scroller.onSceneTouchEvent(sce, getTouchEvent());

            }
        };

        viniscousins = new UpgradePressButton(640, 260, tex.getTextureRegion("cousins"), textArray[13], priceTextArray[13],acti) {
            @Override
            public void onClick() {
                descriptionText.setText(Descriptions.viniscousins);
                // Both branches print the same level text; from two cousins on, the description
                // switches to viniscousinsNext. The cousin1 and cousin2 flags are derived from
                // this amount in showScreen and buy.
                if (Settings.cousinAmount >= 2) {
                    levelText.setText("Current: " + (Settings.cousinAmount) + " cousins\nNext: " + ((Settings.cousinAmount + 1)) + " cousins");
                    descriptionText.setText(Descriptions.viniscousinsNext);
                } else {
                    levelText.setText("Current: " + (Settings.cousinAmount) + " cousins\nNext: " + ((Settings.cousinAmount + 1)) + " cousins");

                }




                selector.setPosition(getX() - 10, getY() - 9);
                selected = 13;

            }

            @Override
            public void onSlide() {
                scroller.onSceneTouchEvent(sce, getTouchEvent());

            }

            @Override
            public void onPress() {
                scroller.onSceneTouchEvent(sce, getTouchEvent());

            }
        };

        airSupport = new UpgradePressButton(920, 140, tex.getTextureRegion("airsupport"), textArray[14], priceTextArray[14],acti) {
            //POWER
            @Override
            public void onClick() {
                // Damage shown is 35 + 2 × amount, so 3 owned shows 41 dmg now and 43 next;
                // reaching 3 also unlocks bomberrun.
                descriptionText.setText(Descriptions.airsupport);

                selector.setPosition(getX() - 10, getY() - 9);
                levelText.setText("Current: " + (35 + Settings.airsupportAmount * 2) + " dmg\nNext: " + (35 + ((Settings.airsupportAmount + 1) * 2)) + " dmg");
                selected = 14;

            }

            @Override
            public void onSlide() {
                scroller.onSceneTouchEvent(sce, getTouchEvent());

            }

            @Override
            public void onPress() {
                scroller.onSceneTouchEvent(sce, getTouchEvent());

            }
        };

        freezeray = new UpgradePressButton(1090, 140, tex.getTextureRegion("freezeray"), textArray[15], priceTextArray[15],acti) {
            //POWER
            @Override
            public void onClick() {
                // Freeze ray shows no level line.
                descriptionText.setText(Descriptions.freezeray);

                levelText.setText("");

                selector.setPosition(getX() - 10, getY() - 9);
                selected = 15;

            }

            @Override
            public void onSlide() {
                scroller.onSceneTouchEvent(sce, getTouchEvent());

            }

            @Override
            public void onPress() {
                scroller.onSceneTouchEvent(sce, getTouchEvent());

            }
        };

        sunstone = new UpgradePressButton(1260, 140, tex.getTextureRegion("sunstone"), textArray[16], priceTextArray[16],acti) {
            //POWER
            @Override
            public void onClick() {
                descriptionText.setText(Descriptions.sunstone);
                // 30 + 2 × amount damage; reaching 3 unlocks inferno.
                levelText.setText("Current: " + (30 + Settings.sunstoneAmount * 2) + " dmg\nNext: " + (30 + ((Settings.sunstoneAmount + 1) * 2)) + " dmg");
                selector.setPosition(getX() - 10, getY() - 9);
                selected = 16;
            }

            @Override
            public void onSlide() {
                scroller.onSceneTouchEvent(sce, getTouchEvent());

            }

            @Override
            public void onPress() {
                scroller.onSceneTouchEvent(sce, getTouchEvent());

            }
        };

        crystalskull = new UpgradePressButton(1430, 140, tex.getTextureRegion("crystalskull"), textArray[17], priceTextArray[17],acti) {
            //POWER
            @Override
            public void onClick() {
                descriptionText.setText(Descriptions.crystalskull);

                // 25 + 2 × amount damage; reaching 3 unlocks curseofxipe.
                levelText.setText("Current: " + (25 + Settings.crystalskullAmount * 2) + " dmg\nNext: " + (25 + ((Settings.crystalskullAmount + 1) * 2)) + " dmg");


                selector.setPosition(getX() - 10, getY() - 9);
                selected = 17;

            }

            @Override
            public void onSlide() {
                scroller.onSceneTouchEvent(sce, getTouchEvent());

            }

            @Override
            public void onPress() {
                scroller.onSceneTouchEvent(sce, getTouchEvent());

            }
        };

        bomberrun = new UpgradePressButton(920, 200, tex.getTextureRegion("bomberrun"), textArray[18], priceTextArray[18],acti) {
            //POWER
            @Override
            public void onClick() {
                // Once addScreen has assigned it, the field bomberrun is this same object, so the
                // check reads this button's own state. Locked until airsupportAmount reaches 3;
                // when active it shows 40 + 2 × amount damage.
                if (bomberrun.isActive()) {
                    descriptionText.setText(Descriptions.bomberrun);

                    levelText.setText("Current: " + (40 + Settings.bomberrunAmount * 2) + " dmg\nNext: " + (40 + ((Settings.bomberrunAmount + 1) * 2)) + " dmg");
                } else {
                    levelText.setText("");
                    descriptionText.setText(Descriptions.bomberrunFail);

                }


                selector.setPosition(getX() - 10, getY() - 9);
                selected = 18;
            }

            @Override
            public void onSlide() {
                scroller.onSceneTouchEvent(sce, getTouchEvent());

            }

            @Override
            public void onPress() {
                scroller.onSceneTouchEvent(sce, getTouchEvent());

            }
        };

        blizzardray = new UpgradePressButton(1090, 200, tex.getTextureRegion("blizzardray"), textArray[19], priceTextArray[19],acti) {
            //POWER
            @Override
            public void onClick() {
                // Unlocked when freezerayAmount reaches 3; no level line either way.
                if (blizzardray.isActive()) {
                    descriptionText.setText(Descriptions.blizzardray);

                    levelText.setText("");
                } else {
                    descriptionText.setText(Descriptions.blizzardrayFail);
                    levelText.setText("");
                }


                selector.setPosition(getX() - 10, getY() - 9);
                selected = 19;

            }

            @Override
            public void onSlide() {
                scroller.onSceneTouchEvent(sce, getTouchEvent());

            }

            @Override
            public void onPress() {
                scroller.onSceneTouchEvent(sce, getTouchEvent());

            }
        };

        inferno = new UpgradePressButton(1260, 200, tex.getTextureRegion("inferno"), textArray[20], priceTextArray[20],acti) {
            //POWER
            @Override
            public void onClick() {
                // Reads Settings.inferoAmount as spelled there; unlocked by sunstone 3, shows 30 +
                // 2 × amount.
                if (inferno.isActive()) {
                    descriptionText.setText(Descriptions.inferno);

                    levelText.setText("Current: " + (30 + Settings.inferoAmount * 2) + " dmg\nNext: " + (30 + ((Settings.inferoAmount + 1) * 2)) + " dmg");
                } else {
                    descriptionText.setText(Descriptions.infernoFail);
                    levelText.setText("");
                }


                selector.setPosition(getX() - 10, getY() - 9);
                selected = 20;
            }

            @Override
            public void onSlide() {
                scroller.onSceneTouchEvent(sce, getTouchEvent());

            }

            @Override
            public void onPress() {
                scroller.onSceneTouchEvent(sce, getTouchEvent());

            }
        };

        curseofxipe = new UpgradePressButton(1430, 200, tex.getTextureRegion("curseofxipe"), textArray[21], priceTextArray[21],acti) {
            //POWER
            @Override
            public void onClick() {
                // Unlocked by crystalskull 3; shows 30 + 2 × amount.
                if (curseofxipe.isActive()) {
                    descriptionText.setText(Descriptions.curseofxipe);

                    levelText.setText("Current: " + (30 + Settings.curseofxipeAmount * 2) + " dmg\nNext: " + (30 + ((Settings.curseofxipeAmount + 1) * 2)) + " dmg");
                } else {
                    descriptionText.setText(Descriptions.curseofxipeFail);
                    levelText.setText("");
                }


                selector.setPosition(getX() - 10, getY() - 9);
                selected = 21;
            }

            @Override
            public void onSlide() {
                scroller.onSceneTouchEvent(sce, getTouchEvent());

            }

            @Override
            public void onPress() {
                scroller.onSceneTouchEvent(sce, getTouchEvent());

            }
        };

        v2strike = new UpgradePressButton(920, 260, tex.getTextureRegion("v2strike"), textArray[22], priceTextArray[22],acti) {
            //POWER
            @Override
            public void onClick() {
                // Unlocked by bomberrun 3; shows 45 + 2 × amount, so 1 owned gives 47 dmg.
                if (v2strike.isActive()) {
                    descriptionText.setText(Descriptions.v2strike);

                    levelText.setText("Current: " + (45 + Settings.v2strikeAmount * 2) + " dmg\nNext: " + (45 + ((Settings.v2strikeAmount + 1) * 2)) + " dmg");
                } else {
                    levelText.setText("");
                    descriptionText.setText(Descriptions.v2strikeFail);
                }

                selector.setPosition(getX() - 10, getY() - 9);
                selected = 22;
            }

            @Override
            public void onSlide() {
                scroller.onSceneTouchEvent(sce, getTouchEvent());

            }

            @Override
            public void onPress() {
                scroller.onSceneTouchEvent(sce, getTouchEvent());

            }
        };

        winterblast = new UpgradePressButton(1090, 260, tex.getTextureRegion("winterblast"), textArray[23], priceTextArray[23],acti) {
            //POWER
            @Override
            public void onClick() {
                // Unlocked by blizzardray 3; no level line.
                if (winterblast.isActive()) {
                    descriptionText.setText(Descriptions.winterblast);

                    levelText.setText("");
                } else {
                    descriptionText.setText(Descriptions.winterblastFail);
                    levelText.setText("");
                }


                selector.setPosition(getX() - 10, getY() - 9);
                selected = 23;

            }

            @Override
            public void onSlide() {
                scroller.onSceneTouchEvent(sce, getTouchEvent());

            }

            @Override
            public void onPress() {
                scroller.onSceneTouchEvent(sce, getTouchEvent());

            }
        };

        eyeofsunna = new UpgradePressButton(1260, 260, tex.getTextureRegion("eyeofsunna"), textArray[24], priceTextArray[24],acti) {
            //POWER
            @Override
            public void onClick() {
                // Unlocked by inferno 3; shows 30 + 2 × amount.
                if (eyeofsunna.isActive()) {
                    descriptionText.setText(Descriptions.eyeofsunna);

                    levelText.setText("Current: " + (30 + Settings.eyeofsunnaAmount * 2) + " dmg\nNext: " + (30 + ((Settings.eyeofsunnaAmount + 1) * 2)) + " dmg");
                } else {
                    descriptionText.setText(Descriptions.eyeofsunnaFail);

                    levelText.setText("");
                }


                selector.setPosition(getX() - 10, getY() - 9);
                selected = 24;
            }

            @Override
            public void onSlide() {
                scroller.onSceneTouchEvent(sce, getTouchEvent());

            }

            @Override
            public void onPress() {
                scroller.onSceneTouchEvent(sce, getTouchEvent());

            }
        };

        soulstorm = new UpgradePressButton(1430, 260, tex.getTextureRegion("soulstorm"), textArray[25], priceTextArray[25],acti) {
            //POWER
            @Override
            public void onClick() {
                // Unlocked by curseofxipe 3; shows 35 + 2 × amount.
                if (soulstorm.isActive()) {
                    descriptionText.setText(Descriptions.soulstorm);
                    levelText.setText("Current: " + (35 + Settings.soulstormAmount * 2) + " dmg\nNext: " + (35 + ((Settings.soulstormAmount + 1) * 2)) + " dmg");
                } else {
                    descriptionText.setText(Descriptions.soulstormFail);
                    levelText.setText("");
                }


                selector.setPosition(getX() - 10, getY() - 9);
                selected = 25;




            }

            @Override
            public void onSlide() {
                scroller.onSceneTouchEvent(sce, getTouchEvent());

            }

            @Override
            public void onPress() {
                scroller.onSceneTouchEvent(sce, getTouchEvent());

            }
        };



        // Attach all buttons to the scroll holder


        scrollHolder.attachChild(reloading);
        scrollHolder.attachChild(accuracy);
        scrollHolder.attachChild(berserk);

        scrollHolder.attachChild(whirlwind);

        scrollHolder.attachChild(vitalstrike);

        scrollHolder.attachChild(pushback);

        scrollHolder.attachChild(thor);

        scrollHolder.attachChild(cripplingshot);

        scrollHolder.attachChild(headshot);

        scrollHolder.attachChild(fortify);

        scrollHolder.attachChild(beartrap);
        scrollHolder.attachChild(spikes);
        scrollHolder.attachChild(landmines);
        scrollHolder.attachChild(viniscousins);


        scrollHolder.attachChild(airSupport);

        scrollHolder.attachChild(freezeray);

        scrollHolder.attachChild(sunstone);

        scrollHolder.attachChild(crystalskull);

        scrollHolder.attachChild(bomberrun);

        scrollHolder.attachChild(blizzardray);

        scrollHolder.attachChild(inferno);

        scrollHolder.attachChild(curseofxipe);

        scrollHolder.attachChild(v2strike);

        scrollHolder.attachChild(winterblast);

        scrollHolder.attachChild(eyeofsunna);

        scrollHolder.attachChild(soulstorm);


        // Attached last so the highlight frame draws over every button.
        scrollHolder.attachChild(selector);

        // Made last so WeaponScreen receives this object, the scene, tex2 and the save data;
        // getWeapon returns it.
        wepScreen = new WeaponScreen();
        wepScreen.createWeaponScreen(scene, tex2, descriptionFont, crystalFont,acti, this,saveGame);
    }

    /**
     * Loads the player's saved state and puts the shop on screen. Order matters here: levels go
     * into Settings before the unlock checks read them, touch areas are registered before the
     * views are attached, and the scroll panel is attached before the info box so the box draws on
     * top.
     */
    public void showScreen() {


        // Pauses music tracks 0 to 3, starts track 4 and records it in acti.musicType.
        Sound.pauseMusic(0);
        Sound.pauseMusic(1);
        Sound.pauseMusic(2);
        Sound.pauseMusic(3);

        Sound.playMusic(4);
        acti.musicType = 4;
        // Ads show only when Settings.new1 is false; the same flag makes the end of this method
        // leave the shop at once.
        if (Settings.new1 == false) {
            acti.addAds();
            acti.setAdsToBottom();
        }

        // The first nine upgrades start inactive; reloading, accuracy and berserk are set active
        // again below, the others only when their prerequisites are met.
        for (int i = 0; i < 9; i++) {
            upgradePressArray[i].setInactive();
        }
        // Gun type 6 while in the shop; the continue button restores the saved equipped gun.
        Settings.gunType = 6;

        // Reloads the save, then adds shareCoinAmount to the saved money and zeroes it so those
        // coins are counted once.
        saveGame.LoadData(acti);
        Settings.tagAmount = saveGame.getMoney();
        Settings.tagAmount += Settings.shareCoinAmount;


        Settings.shareCoinAmount = 0;

        Settings.crystalAmount = saveGame.getCrystals();
        acti.inApps.doInitializeOwnedItems(saveGame, acti);
        updateText();
        crystalText.setText(Settings.crystalAmount + "");
        tagText.setText(Settings.tagAmount + "");
        // select walks save slots 0 to 25 in the same order as the button indices; for each, the
        // saved level goes into its Settings field, the level label and the price label. Tag
        // prices follow 500 + 300n, 700 + 300n, 800 + 400n or 1000 + 1000n by tier; reloading at
        // level 3 costs 500 + 900 = 1400 tags.
        int select = 0;
        Settings.level = saveGame.getWave();

        Settings.reloading = saveGame.getPowerLevel(select);
        textArray[select].setText(Settings.reloading + "");
        priceTextArray[select].setText((500 + (Settings.reloading * 300)) + "");
        select++;

        Settings.accuracy = saveGame.getPowerLevel(select);
        textArray[select].setText(Settings.accuracy + "");
        priceTextArray[select].setText((500 + (Settings.accuracy * 300)) + "");
        select++;

        Settings.berserkLevel = saveGame.getPowerLevel(select);
        textArray[select].setText(Settings.berserkLevel + "");
        priceTextArray[select].setText((500 + (Settings.berserkLevel * 300)) + "");
        select++;

        Settings.whirlwindLevel = saveGame.getPowerLevel(select);
        textArray[select].setText(Settings.whirlwindLevel + "");
        priceTextArray[select].setText((700 + (Settings.whirlwindLevel * 300)) + "");
        select++;

        Settings.vitalStrikeLevel = saveGame.getPowerLevel(select);
        textArray[select].setText(Settings.vitalStrikeLevel + "");
        priceTextArray[select].setText((700 + (Settings.vitalStrikeLevel * 300)) + "");
        select++;

        Settings.pushbackLevel = saveGame.getPowerLevel(select);
        textArray[select].setText(Settings.pushbackLevel + "");
        priceTextArray[select].setText((700 + (Settings.pushbackLevel * 300)) + "");
        select++;

        Settings.thorLevel = saveGame.getPowerLevel(select);
        // Each thor level adds 0.05 to thorPercentage, and from level 10 maxThrough goes from 1 to
        // 2; buy keeps both in step on each purchase.
        Settings.thorPercentage = Settings.thorLevel * 0.05f;
        textArray[select].setText(Settings.thorLevel + "");
        priceTextArray[select].setText((800 + (Settings.thorLevel * 400)) + "");
        if (Settings.thorLevel >= 10) {
            Settings.maxThrough = 2;
        } else {
            Settings.maxThrough = 1;
        }
        select++;

        Settings.cripplingShotLevel = saveGame.getPowerLevel(select);
        textArray[select].setText(Settings.cripplingShotLevel + "");
        priceTextArray[select].setText((800 + (Settings.cripplingShotLevel * 400)) + "");
        select++;

        Settings.headshotLevel = saveGame.getPowerLevel(select);
        textArray[select].setText(Settings.headshotLevel + "");
        priceTextArray[select].setText((1000 + (Settings.headshotLevel * 1000)) + "");
        select++;

        Settings.fortifyLevel = saveGame.getPowerLevel(select);
        textArray[select].setText(Settings.fortifyLevel + "");
        priceTextArray[select].setText((500 + (Settings.fortifyLevel * 300)) + "");
        select++;

        Settings.trapAmount = saveGame.getPowerLevel(select);
        textArray[select].setText(Settings.trapAmount + "");
        // Trap, spike and mine prices rise by one per item owned: 3 traps owned makes the next
        // cost 5 crystals.
        priceTextArray[select].setText((2 + (Settings.trapAmount)) + "");
        select++;

        Settings.spikeAmount = saveGame.getPowerLevel(select);
        textArray[select].setText(Settings.spikeAmount + "");
        priceTextArray[select].setText((1 + (Settings.spikeAmount)) + "");
        select++;

        Settings.mineAmount = saveGame.getPowerLevel(select);
        textArray[select].setText(Settings.mineAmount + "");
        priceTextArray[select].setText((2 + (Settings.mineAmount)) + "");
        select++;

        Settings.cousinAmount = saveGame.getPowerLevel(select);
        // cousin1 turns on from one cousin and cousin2 from two; amount 1 gives true and false.
        if (Settings.cousinAmount > 0) {
            Settings.cousin1 = true;
        } else {
            Settings.cousin1 = false;
        }
        if (Settings.cousinAmount > 1) {
            Settings.cousin2 = true;
        } else {
            Settings.cousin2 = false;
        }
        textArray[select].setText(Settings.cousinAmount + "");
        priceTextArray[select].setText((25 + (Settings.cousinAmount * 25)) + "");
        select++;

        Settings.airsupportAmount = saveGame.getPowerLevel(select);
        textArray[select].setText(Settings.airsupportAmount + "");
        // Powers cost 5 + 2n crystals in the first tier, 7 + 2n in the second and 10 + 2n in the
        // third; with 2 air supports owned the next costs 9.
        priceTextArray[select].setText((5 + (Settings.airsupportAmount * 2)) + "");
        select++;

        Settings.freezerayAmount = saveGame.getPowerLevel(select);
        textArray[select].setText(Settings.freezerayAmount + "");
        priceTextArray[select].setText((5 + (Settings.freezerayAmount * 2)) + "");
        select++;

        Settings.sunstoneAmount = saveGame.getPowerLevel(select);
        textArray[select].setText(Settings.sunstoneAmount + "");
        priceTextArray[select].setText((5 + (Settings.sunstoneAmount * 2)) + "");
        select++;

        Settings.crystalskullAmount = saveGame.getPowerLevel(select);
        textArray[select].setText(Settings.crystalskullAmount + "");
        priceTextArray[select].setText((5 + (Settings.crystalskullAmount * 2)) + "");
        select++;

        Settings.bomberrunAmount = saveGame.getPowerLevel(select);
        textArray[select].setText(Settings.bomberrunAmount + "");
        priceTextArray[select].setText((7 + (Settings.bomberrunAmount * 2)) + "");
        select++;

        Settings.blizzardrayAmount = saveGame.getPowerLevel(select);
        textArray[select].setText(Settings.blizzardrayAmount + "");
        priceTextArray[select].setText((7 + (Settings.blizzardrayAmount * 2)) + "");
        select++;

        Settings.inferoAmount = saveGame.getPowerLevel(select);
        textArray[select].setText(Settings.inferoAmount + "");
        priceTextArray[select].setText((7 + (Settings.inferoAmount * 2)) + "");
        select++;

        Settings.curseofxipeAmount = saveGame.getPowerLevel(select);
        textArray[select].setText(Settings.curseofxipeAmount + "");
        priceTextArray[select].setText((7 + (Settings.curseofxipeAmount * 2)) + "");
        select++;

        Settings.v2strikeAmount = saveGame.getPowerLevel(select);
        textArray[select].setText(Settings.v2strikeAmount + "");
        priceTextArray[select].setText((10 + (Settings.v2strikeAmount * 2)) + "");
        select++;

        Settings.winterblastAmount = saveGame.getPowerLevel(select);
        textArray[select].setText(Settings.winterblastAmount + "");
        priceTextArray[select].setText((10 + (Settings.winterblastAmount * 2)) + "");
        select++;

        Settings.eyeofsunnaAmount = saveGame.getPowerLevel(select);
        textArray[select].setText(Settings.eyeofsunnaAmount + "");
        priceTextArray[select].setText((10 + (Settings.eyeofsunnaAmount * 2)) + "");
        select++;

        Settings.soulstormAmount = saveGame.getPowerLevel(select);
        textArray[select].setText(Settings.soulstormAmount + "");
        priceTextArray[select].setText((10 + (Settings.soulstormAmount * 2)) + "");

        // No upgrade is selected on entry, so buy reads no price until one is tapped.
        selected = -1;


        // All 26 buttons get touch areas whether locked or not, so a locked one can still be
        // tapped to show its fail text.
        sce.registerTouchArea(reloading);
        reloading.setActive();
        sce.registerTouchArea(accuracy);
        accuracy.setActive();
        sce.registerTouchArea(berserk);
        berserk.setActive();
        sce.registerTouchArea(whirlwind);

        sce.registerTouchArea(vitalstrike);

        sce.registerTouchArea(pushback);

        sce.registerTouchArea(thor);

        sce.registerTouchArea(cripplingshot);

        sce.registerTouchArea(headshot);

        // Second-tier tag upgrades unlock at level 3 of the one before them; buy applies the same
        // thresholds when a purchase crosses them.
        if (Settings.reloading >= 3) {
            whirlwind.setActive();
        }

        if (Settings.accuracy >= 3) {
            vitalstrike.setActive();
        }
        if (Settings.berserkLevel >= 3) {
            pushback.setActive();
        }

        // Third tier needs two prerequisites each: thor needs whirlwind 3 and vital strike 4,
        // cripplingshot needs pushback 4 and vital strike 3, headshot needs thor 4 and
        // cripplingshot 4.
        if (Settings.whirlwindLevel >= 3 && Settings.vitalStrikeLevel >= 4) {
            thor.setActive();
        }
        if (Settings.pushbackLevel >= 4 && Settings.vitalStrikeLevel >= 3) {
            cripplingshot.setActive();
        }
        if (Settings.thorLevel >= 4 && Settings.cripplingShotLevel >= 4) {
            headshot.setActive();
        }

        // Fortify and the four crystal items are never locked.
        sce.registerTouchArea(fortify);
        fortify.setActive();

        sce.registerTouchArea(beartrap);
        beartrap.setActive();
        sce.registerTouchArea(spikes);
        spikes.setActive();
        sce.registerTouchArea(landmines);
        landmines.setActive();
        sce.registerTouchArea(viniscousins);
        viniscousins.setActive();

        sce.registerTouchArea(airSupport);
        airSupport.setActive();

        sce.registerTouchArea(freezeray);
        freezeray.setActive();

        sce.registerTouchArea(sunstone);
        sunstone.setActive();

        sce.registerTouchArea(crystalskull);
        crystalskull.setActive();

        sce.registerTouchArea(bomberrun);
        // Each follow-on power unlocks when the power before it in its chain reaches 3.
        if (Settings.airsupportAmount >= 3) {
            bomberrun.setActive();
        }

        sce.registerTouchArea(blizzardray);
        if (Settings.freezerayAmount >= 3) {
            blizzardray.setActive();
        }

        sce.registerTouchArea(inferno);
        if (Settings.sunstoneAmount >= 3) {
            inferno.setActive();
        }

        sce.registerTouchArea(curseofxipe);
        if (Settings.crystalskullAmount >= 3) {
            curseofxipe.setActive();
        }

        sce.registerTouchArea(v2strike);
        if (Settings.bomberrunAmount >= 3) {
            v2strike.setActive();
        }

        sce.registerTouchArea(winterblast);
        if (Settings.blizzardrayAmount >= 3) {
            winterblast.setActive();
        }

        sce.registerTouchArea(eyeofsunna);
        if (Settings.inferoAmount >= 3) {
            eyeofsunna.setActive();
        }

        sce.registerTouchArea(soulstorm);
        if (Settings.curseofxipeAmount >= 3) {
            soulstorm.setActive();
        }

        // No menu starts open, so the scroller accepts touches.
        dropped = false;

        // Attach order sets draw order: background first, and each empty-slot icon before its
        // slot's icons.
        sce.attachChild(background);
        sce.attachChild(axe);
        sce.registerTouchArea(axe);
        sce.attachChild(nothing1);
        sce.attachChild(fire);
        sce.registerTouchArea(fire);
        // Only the base icon of each slot gets a touch area here; the 2 and 3 icons are shown but
        // cannot be touched.
        sce.attachChild(fire2);

        sce.attachChild(fire3);


        sce.attachChild(nothing2);
        sce.attachChild(ghost);
        sce.registerTouchArea(ghost);
        sce.attachChild(ghost2);

        sce.attachChild(ghost3);


        sce.attachChild(nothing3);
        sce.attachChild(ice);
        sce.registerTouchArea(ice);
        sce.attachChild(ice2);

        sce.attachChild(ice3);

        sce.attachChild(nothing4);
        sce.attachChild(lazer);

        sce.attachChild(lazer2);
        sce.attachChild(lazer3);
        // The saved option of each slot picks which icon shows; any value other than 1 to 3 shows
        // the empty-slot icon.
        int equippedPower = saveGame.getEquippedPower(1);
        if (equippedPower == 1) {
            fire.setVisible(true);
            fire2.setVisible(false);
            fire3.setVisible(false);
            nothing1.setVisible(false);
        } else if (equippedPower == 2) {
            fire.setVisible(false);
            fire2.setVisible(true);
            fire3.setVisible(false);
            nothing1.setVisible(false);
        } else if (equippedPower == 3) {
            fire.setVisible(false);
            fire2.setVisible(false);
            fire3.setVisible(true);
            nothing1.setVisible(false);
        } else {
            fire.setVisible(false);
            fire2.setVisible(false);
            fire3.setVisible(false);
            nothing1.setVisible(true);
        }

        equippedPower = saveGame.getEquippedPower(2);
        if (equippedPower == 1) {
            ghost.setVisible(true);
            ghost2.setVisible(false);
            ghost3.setVisible(false);
            nothing2.setVisible(false);
        } else if (equippedPower == 2) {
            ghost.setVisible(false);
            ghost2.setVisible(true);
            ghost3.setVisible(false);
            nothing2.setVisible(false);
        } else if (equippedPower == 3) {
            ghost.setVisible(false);
            ghost2.setVisible(false);
            ghost3.setVisible(true);
            nothing2.setVisible(false);
        } else {
            ghost.setVisible(false);
            ghost2.setVisible(false);
            ghost3.setVisible(false);
            nothing2.setVisible(true);
        }


        equippedPower = saveGame.getEquippedPower(3);
        if (equippedPower == 1) {
            ice.setVisible(true);
            ice2.setVisible(false);
            ice3.setVisible(false);
            nothing3.setVisible(false);
        } else if (equippedPower == 2) {
            ice.setVisible(false);
            ice2.setVisible(true);
            ice3.setVisible(false);
            nothing3.setVisible(false);
        } else if (equippedPower == 3) {
            ice.setVisible(false);
            ice2.setVisible(false);
            ice3.setVisible(true);
            nothing3.setVisible(false);
        } else {
            ice.setVisible(false);
            ice2.setVisible(false);
            ice3.setVisible(false);
            nothing3.setVisible(true);
        }


        equippedPower = saveGame.getEquippedPower(4);
        if (equippedPower == 1) {
            lazer.setVisible(true);
            lazer2.setVisible(false);
            lazer3.setVisible(false);
            nothing4.setVisible(false);
        } else if (equippedPower == 2) {
            lazer.setVisible(false);
            lazer2.setVisible(true);
            lazer3.setVisible(false);
            nothing4.setVisible(false);
        } else if (equippedPower == 3) {
            lazer.setVisible(false);
            lazer2.setVisible(false);
            lazer3.setVisible(true);
            nothing4.setVisible(false);
        } else {
            lazer.setVisible(false);
            lazer2.setVisible(false);
            lazer3.setVisible(false);
            nothing4.setVisible(true);
        }
        // lazer is registered only after its visibility is set, unlike the other base icons.
        sce.registerTouchArea(lazer);




        // Info box and texts are attached after the scroll panel so they draw over it.
        sce.attachChild(scrollHolder);
        sce.attachChild(textHolder);
        sce.attachChild(continueButton);
        sce.registerTouchArea(continueButton);
        sce.attachChild(buy);
        sce.registerTouchArea(buy);
        sce.attachChild(moreLoot);
        sce.registerTouchArea(moreLoot);
        sce.attachChild(descriptionText);
        sce.attachChild(levelText);
        sce.attachChild(tagText);
        sce.attachChild(crystalText);
        
        // dropdown checks this flag to decide whether to register the upgrade buttons again.
        acti.upgradeScreen = true;


        sce.attachChild(dropDownHolder1);
        sce.attachChild(dropDownHolder2);
        sce.attachChild(dropDownHolder3);
        sce.attachChild(dropDownHolder4);
        // Menu backgrounds and entries are attached hidden and without touch areas; dropdown shows
        // and registers them.
        dropDownHolder1.setVisible(false);
        dropDownHolder2.setVisible(false);
        dropDownHolder3.setVisible(false);
        dropDownHolder4.setVisible(false);

        for (int i = 0; i < dropDownArray.length; i++) {
            if (dropDownArray[i] != null) {
                sce.attachChild(dropDownArray[i]);
                dropDownArray[i].setVisible(false);
            }
        }
        // Level labels are written again from the Settings fields loaded above.
        textArray[0].setText("" + Settings.reloading);
        textArray[1].setText("" + Settings.accuracy);
        textArray[2].setText("" + Settings.berserkLevel);
        textArray[3].setText("" + Settings.whirlwindLevel);
        textArray[4].setText("" + Settings.vitalStrikeLevel);
        textArray[5].setText("" + Settings.pushbackLevel);
        textArray[6].setText("" + Settings.thorLevel);
        textArray[7].setText("" + Settings.cripplingShotLevel);
        textArray[8].setText("" + Settings.headshotLevel);
        textArray[9].setText("" + Settings.fortifyLevel);
        textArray[10].setText("" + Settings.trapAmount);
        textArray[11].setText("" + Settings.spikeAmount);
        textArray[12].setText("" + Settings.mineAmount);
        textArray[13].setText("" + Settings.cousinAmount);
        textArray[14].setText("" + Settings.airsupportAmount);
        textArray[15].setText("" + Settings.freezerayAmount);
        textArray[16].setText("" + Settings.sunstoneAmount);
        textArray[17].setText("" + Settings.crystalskullAmount);
        textArray[18].setText("" + Settings.bomberrunAmount);
        textArray[19].setText("" + Settings.blizzardrayAmount);
        textArray[20].setText("" + Settings.inferoAmount);
        textArray[21].setText("" + Settings.curseofxipeAmount);
        textArray[22].setText("" + Settings.v2strikeAmount);
        textArray[23].setText("" + Settings.winterblastAmount);
        textArray[24].setText("" + Settings.eyeofsunnaAmount);
        textArray[25].setText("" + Settings.soulstormAmount);


        // Selector moves far off to the right so no button looks selected.
        selector.setPosition(10000, 0);
        descriptionText.setText("");

        // With Settings.new1 set, the shop is left straight away: the flag is cleared, the saved
        // gun restored, the save written, the screen hidden and loadViking called.
        if (Settings.new1) {
            Settings.new1 = false;
            Settings.gunType = saveGame.getEquippedGun();
            saveGame.save(acti);

            hideScreen();
            acti.loadViking();
            acti.upgradeScreen = false;
            acti.weaponScreen = false;
        }
    }

    /**
     * clicked 0 to 3 opens that slot's menu, passing the open menu's index closes it, and -1
     * closes after a pick. Trace: with count -1, dropdown(0) opens menu 0 and sets count 0;
     * dropdown(0) again takes the else branch and sets -2; after a pick, dropdown(-1) with count 0
     * re-registers the upgrades and sets count -1. dropdown(1) while menu 0 is open hides menu 0
     * and opens menu 1.
     */
    public void dropdown(int clicked) {
        // Every entry and holder is hidden and unregistered first, so at most one menu shows at a
        // time.
        for (int i = 0; i < dropDownArray.length; i++) {
            if (dropDownArray[i] != null) {
                sce.unregisterTouchArea(dropDownArray[i]);
                dropDownArray[i].setVisible(false);
            }
        }

        dropDownHolder1.setVisible(false);
        dropDownHolder2.setVisible(false);
        dropDownHolder3.setVisible(false);
        dropDownHolder4.setVisible(false);
        if (dropdowncount != clicked) {
            // The upgrade buttons lose their touch areas while a menu is open so taps on the menu
            // cannot select an upgrade beneath it; dropped also stops scroll input.
            sce.unregisterTouchArea(reloading);
            sce.unregisterTouchArea(accuracy);
            sce.unregisterTouchArea(berserk);
            sce.unregisterTouchArea(whirlwind);
            sce.unregisterTouchArea(vitalstrike);
            sce.unregisterTouchArea(pushback);
            sce.unregisterTouchArea(thor);
            sce.unregisterTouchArea(cripplingshot);
            sce.unregisterTouchArea(headshot);
            sce.unregisterTouchArea(fortify);
            sce.unregisterTouchArea(beartrap);
            sce.unregisterTouchArea(spikes);
            sce.unregisterTouchArea(landmines);
            sce.unregisterTouchArea(viniscousins);
            sce.unregisterTouchArea(airSupport);
            sce.unregisterTouchArea(freezeray);
            sce.unregisterTouchArea(sunstone);
            sce.unregisterTouchArea(crystalskull);
            sce.unregisterTouchArea(bomberrun);
            sce.unregisterTouchArea(blizzardray);
            sce.unregisterTouchArea(inferno);
            sce.unregisterTouchArea(curseofxipe);
            sce.unregisterTouchArea(v2strike);
            sce.unregisterTouchArea(winterblast);
            sce.unregisterTouchArea(eyeofsunna);
            sce.unregisterTouchArea(soulstorm);

            dropped = true;
            if (clicked == 0) {
                dropDownHolder1.setVisible(true);
                // Only owned options appear and get touch areas; a menu shows empty when none of
                // its three powers is owned.
                if (Settings.airsupportAmount > 0) {
                    fire4.setVisible(true);
                    sce.registerTouchArea(fire4);
                }
                if (Settings.bomberrunAmount > 0) {
                    fire5.setVisible(true);
                    sce.registerTouchArea(fire5);
                }
                if (Settings.v2strikeAmount > 0) {
                    fire6.setVisible(true);
                    sce.registerTouchArea(fire6);
                }

            }
            if (clicked == 1) {
                dropDownHolder2.setVisible(true);
                if (Settings.crystalskullAmount > 0) {
                    ghost4.setVisible(true);
                    sce.registerTouchArea(ghost4);
                }
                if (Settings.curseofxipeAmount > 0) {
                    ghost5.setVisible(true);
                    sce.registerTouchArea(ghost5);
                }
                if (Settings.soulstormAmount > 0) {
                    ghost6.setVisible(true);
                    sce.registerTouchArea(ghost6);
                }
            }
            if (clicked == 2) {
                dropDownHolder3.setVisible(true);
                if (Settings.freezerayAmount > 0) {
                    ice4.setVisible(true);
                    sce.registerTouchArea(ice4);
                }
                if (Settings.blizzardrayAmount > 0) {
                    ice5.setVisible(true);
                    sce.registerTouchArea(ice5);
                }
                if (Settings.winterblastAmount > 0) {
                    ice6.setVisible(true);
                    sce.registerTouchArea(ice6);
                }
            }
            if (clicked == 3) {
                dropDownHolder4.setVisible(true);
                if (Settings.sunstoneAmount > 0) {
                    lazer4.setVisible(true);
                    sce.registerTouchArea(lazer4);
                }
                if (Settings.inferoAmount > 0) {
                    lazer5.setVisible(true);
                    sce.registerTouchArea(lazer5);
                }
                if (Settings.eyeofsunnaAmount > 0) {
                    lazer6.setVisible(true);
                    sce.registerTouchArea(lazer6);
                }
            }


            if (clicked == -1) {
                // Only on the upgrade view: on the weapon view their holder is detached, and
                // wepToUp registers them on the way back.
                if (acti.upgradeScreen) {
                    sce.registerTouchArea(reloading);
                    sce.registerTouchArea(accuracy);
                    sce.registerTouchArea(berserk);
                    sce.registerTouchArea(whirlwind);
                    sce.registerTouchArea(vitalstrike);

                    sce.registerTouchArea(pushback);

                    sce.registerTouchArea(thor);

                    sce.registerTouchArea(cripplingshot);

                    sce.registerTouchArea(headshot);

                    sce.registerTouchArea(fortify);

                    sce.registerTouchArea(beartrap);
                    sce.registerTouchArea(spikes);
                    sce.registerTouchArea(landmines);
                    sce.registerTouchArea(viniscousins);
                    sce.registerTouchArea(airSupport);
                    sce.registerTouchArea(freezeray);
                    sce.registerTouchArea(sunstone);
                    sce.registerTouchArea(crystalskull);
                    sce.registerTouchArea(bomberrun);
                    sce.registerTouchArea(blizzardray);
                    sce.registerTouchArea(inferno);
                    sce.registerTouchArea(curseofxipe);
                    sce.registerTouchArea(v2strike);
                    sce.registerTouchArea(winterblast);
                    sce.registerTouchArea(eyeofsunna);
                    sce.registerTouchArea(soulstorm);
                }

                dropped = false;
            }
            // Recorded so the next call with the same index closes this menu.
            dropdowncount = clicked;
        } else {
            // -2 matches none of the values callers pass, so the next call always takes the
            // opening branch.
            dropdowncount = -2;

            // Only on the upgrade view: on the weapon view their holder is detached, and
            // wepToUp registers them on the way back.
            if (acti.upgradeScreen) {
                sce.registerTouchArea(reloading);
                sce.registerTouchArea(accuracy);
                sce.registerTouchArea(berserk);
                sce.registerTouchArea(whirlwind);
                sce.registerTouchArea(vitalstrike);

                sce.registerTouchArea(pushback);

                sce.registerTouchArea(thor);

                sce.registerTouchArea(cripplingshot);

                sce.registerTouchArea(headshot);

                sce.registerTouchArea(fortify);

                sce.registerTouchArea(beartrap);
                sce.registerTouchArea(spikes);
                sce.registerTouchArea(landmines);
                sce.registerTouchArea(viniscousins);
                sce.registerTouchArea(airSupport);
                sce.registerTouchArea(freezeray);
                sce.registerTouchArea(sunstone);
                sce.registerTouchArea(crystalskull);
                sce.registerTouchArea(bomberrun);
                sce.registerTouchArea(blizzardray);
                sce.registerTouchArea(inferno);
                sce.registerTouchArea(curseofxipe);
                sce.registerTouchArea(v2strike);
                sce.registerTouchArea(winterblast);
                sce.registerTouchArea(eyeofsunna);
                sce.registerTouchArea(soulstorm);
            }

            dropped = false;
        }
    }

    /**
     * Detaches everything showScreen attached and removes every touch area. The upgrade buttons
     * are only unregistered, because detaching scrollHolder already takes them off screen. acti's
     * screen flags and WeaponScreen are left to the caller.
     */
    public void hideScreen() {


        sce.detachChild(background);
        sce.detachChild(axe);
        sce.unregisterTouchArea(axe);

        sce.detachChild(dropDownHolder1);
        sce.detachChild(dropDownHolder2);
        sce.detachChild(dropDownHolder3);
        sce.detachChild(dropDownHolder4);


        sce.detachChild(nothing1);
        sce.detachChild(nothing2);
        sce.detachChild(nothing3);
        sce.detachChild(nothing4);

        sce.detachChild(fire);
        sce.unregisterTouchArea(fire);

        sce.detachChild(fire2);
        sce.unregisterTouchArea(fire2);

        sce.detachChild(fire3);
        sce.unregisterTouchArea(fire3);

        sce.detachChild(ghost);
        sce.unregisterTouchArea(ghost);

        sce.detachChild(ghost2);
        sce.unregisterTouchArea(ghost2);

        sce.detachChild(ghost3);
        sce.unregisterTouchArea(ghost3);

        sce.detachChild(ice);
        sce.unregisterTouchArea(ice);

        sce.detachChild(ice2);
        sce.unregisterTouchArea(ice2);

        sce.detachChild(ice3);
        sce.unregisterTouchArea(ice3);

        sce.detachChild(lazer);
        sce.unregisterTouchArea(lazer);

        sce.detachChild(lazer2);
        sce.unregisterTouchArea(lazer2);

        sce.detachChild(lazer3);
        sce.unregisterTouchArea(lazer3);

        sce.detachChild(scrollHolder);
        sce.detachChild(textHolder);
        sce.detachChild(continueButton);
        sce.unregisterTouchArea(continueButton);
        sce.detachChild(buy);
        sce.unregisterTouchArea(buy);
        sce.detachChild(moreLoot);
        sce.unregisterTouchArea(moreLoot);
        sce.unregisterTouchArea(reloading);
        sce.unregisterTouchArea(accuracy);
        sce.unregisterTouchArea(berserk);
        sce.unregisterTouchArea(whirlwind);
        sce.unregisterTouchArea(vitalstrike);

        sce.unregisterTouchArea(pushback);

        sce.unregisterTouchArea(thor);

        sce.unregisterTouchArea(cripplingshot);

        sce.unregisterTouchArea(headshot);

        sce.unregisterTouchArea(fortify);

        sce.unregisterTouchArea(beartrap);
        sce.unregisterTouchArea(spikes);
        sce.unregisterTouchArea(landmines);
        sce.unregisterTouchArea(viniscousins);
        sce.unregisterTouchArea(airSupport);
        sce.unregisterTouchArea(freezeray);
        sce.unregisterTouchArea(sunstone);
        sce.unregisterTouchArea(crystalskull);
        sce.unregisterTouchArea(bomberrun);
        sce.unregisterTouchArea(blizzardray);
        sce.unregisterTouchArea(inferno);
        sce.unregisterTouchArea(curseofxipe);
        sce.unregisterTouchArea(v2strike);
        sce.unregisterTouchArea(winterblast);
        sce.unregisterTouchArea(eyeofsunna);
        sce.unregisterTouchArea(soulstorm);

        sce.detachChild(descriptionText);
        sce.detachChild(levelText);
        sce.detachChild(tagText);

        sce.detachChild(crystalText);

        // Menu entries are detached and unregistered whether or not one was open.
        for (int i = 0; i < dropDownArray.length; i++) {
            if (dropDownArray[i] != null) {
                sce.detachChild(dropDownArray[i]);
                sce.unregisterTouchArea(dropDownArray[i]);
            }
        }
    }

    /**
     * The scroll panel's motion is advanced through ScrollView.update here; nothing else in this
     * class calls it.
     */
    public void update() {

        scroller.update();

    }

    /**
     * Scene touches reach the scroller only while no menu is open.
     */
    public void onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        if (dropped == false) {
            scroller.onSceneTouchEvent(pScene, pSceneTouchEvent);
        }
    }

    /**
     * Charges for and applies one level of the selected upgrade. Capped items at their maximum do
     * nothing. Otherwise the price comes from the item's price label; if it is too high, or
     * nothing is selected, the store opens instead. A locked item sets success false and is not
     * charged. On success the Settings level rises by one, labels and info box refresh, follow-on
     * items may unlock, and currency and saved level are updated in SaveData.
     */
    public void buy() {
        successPress = true;

        // Maximum levels: 10 for reloading and berserk, 5 for pushback, 20 for cripplingshot, 50
        // for headshot and 7 each for landmines, spikes and beartrap; other items have no cap
        // here.
        boolean success = false;

        // Nothing happens for upgrades that are already at their maximum level
        if ((selected != 12 || Settings.mineAmount <= 6) && (selected != 11 || Settings.spikeAmount <= 6)
                && (selected != 10 || Settings.trapAmount <= 6) && (selected != 0 || Settings.reloading <= 9)
                && (selected != 2 || Settings.berserkLevel <= 9) && (selected != 8 || Settings.headshotLevel <= 49)
                && (selected != 7 || Settings.cripplingShotLevel <= 19)
                && (selected != 5 || Settings.pushbackLevel <= 4)) {

        // Indices 0 to 9 are paid in tags, the rest in crystals. The price is parsed from the
        // label text rather than recomputed, so the formulas here and in showScreen have to agree,
        // and a label holding anything but digits makes parseInt throw.
        if (selected < 10 && selected > -1) {
            price = Integer.parseInt(priceTextArray[selected].getText());
            if (Settings.tagAmount >= price) {
                success = true;
            }
        } 
        //If statement make sure an item is selected
        else if (selected != -1) {
            price = Integer.parseInt(priceTextArray[selected].getText());
            if (Settings.crystalAmount >= price) {
                success = true;
            }
        }

        //If too expensive
        if (success == false) {
            // Too expensive, and also selected -1 since no price is read then, both land here and
            // call the store button's handler, which acts only while acti.loaded is false.
            moreLoot.onClick();
        } else if (success == true) {

            // Reloading
            if (selected == 0 && reloading.isActive()) {
                // Raising reloading from 2 to 3 unlocks whirlwind, the threshold showScreen
                // checks. Trace: level 2, price 1100, tags 1500 gives whirlwind active, level 3,
                // price label 1400, and below 1100 tags are taken, leaving 400. Calling onClick
                // again refreshes the info box for the new level.
                if (Settings.reloading == 2) {
                    whirlwind.setActive();
                }
                Settings.reloading += 1;
                textArray[0].setText(Settings.reloading + "");
                priceTextArray[0].setText((500 + (Settings.reloading * 300)) + "");
                reloading.onClick();

                // Accuracy
            } else if (selected == 0) {
                // Locked item: success false means no charge and no save.
                success = false;


            } else if (selected == 1 && accuracy.isActive()) {
                if (Settings.accuracy == 2) {
                    vitalstrike.setActive();
                }
                Settings.accuracy += 1;
                textArray[1].setText(Settings.accuracy + "");
                priceTextArray[1].setText((500 + (Settings.accuracy * 300)) + "");
                accuracy.onClick();
            } else if (selected == 1) {
                success = false;

                // Berserk
            } else if (selected == 2 && berserk.isActive()) {
                if (Settings.berserkLevel == 2) {
                    pushback.setActive();
                }
                Settings.berserkLevel += 1;
                textArray[2].setText(Settings.berserkLevel + "");
                priceTextArray[2].setText((500 + (Settings.berserkLevel * 300)) + "");
                berserk.onClick();
            } else if (selected == 2) {
                success = false;

                // Whirlwind
            } else if (selected == 3 && whirlwind.isActive()) {
                // Thor unlocks from whichever of its two prerequisites is bought last; this branch
                // covers whirlwind reaching 3 with vital strike already at 4, and the vital strike
                // branch covers the reverse.
                if (Settings.whirlwindLevel == 2 && Settings.vitalStrikeLevel >= 4) {
                    thor.setActive();
                }
                Settings.whirlwindLevel += 1;
                textArray[3].setText(Settings.whirlwindLevel + "");
                priceTextArray[3].setText((700 + (Settings.whirlwindLevel * 300)) + "");
                whirlwind.onClick();
            } else if (selected == 3) {
                success = false;

                // Vital Strike
            } else if (selected == 4 && vitalstrike.isActive()) {
                // Vital strike 2 to 3 unlocks cripplingshot if pushback is already 4; 3 to 4
                // unlocks thor if whirlwind is already 3.
                if (Settings.pushbackLevel >= 4 && Settings.vitalStrikeLevel == 2) {
                    cripplingshot.setActive();
                }
                if (Settings.whirlwindLevel >= 3 && Settings.vitalStrikeLevel == 3) {
                    thor.setActive();
                }
                Settings.vitalStrikeLevel += 1;
                textArray[4].setText(Settings.vitalStrikeLevel + "");
                priceTextArray[4].setText((700 + (Settings.vitalStrikeLevel * 300)) + "");
                vitalstrike.onClick();
            } else if (selected == 4) {
                success = false;

                // Pushback
            } else if (selected == 5 && pushback.isActive()) {
                // Pushback 3 to 4 unlocks cripplingshot when vital strike is already 3.
                if (Settings.pushbackLevel == 3 && Settings.vitalStrikeLevel >= 3) {
                    cripplingshot.setActive();
                }
                Settings.pushbackLevel += 1;
                textArray[5].setText(Settings.pushbackLevel + "");
                priceTextArray[5].setText((700 + (Settings.pushbackLevel * 300)) + "");
                pushback.onClick();
            } else if (selected == 5) {
                success = false;

                // Path of Thor
            } else if (selected == 6 && thor.isActive()) {
                // Thor 3 to 4 unlocks headshot when cripplingshot is already 4. thorPercentage and
                // maxThrough change here as showScreen derives them from the level.
                if (Settings.thorLevel == 3 && Settings.cripplingShotLevel >= 4) {
                    headshot.setActive();
                }
                Settings.thorLevel += 1;
                Settings.thorPercentage += 0.05f;
                textArray[6].setText(Settings.thorLevel + "");
                priceTextArray[6].setText((800 + (Settings.thorLevel * 400)) + "");
                if (Settings.thorLevel >= 10) {
                    Settings.maxThrough = 2;
                } else {
                    Settings.maxThrough = 1;
                }
                thor.onClick();
            } else if (selected == 6) {
                success = false;

                // Crippling shot
            } else if (selected == 7 && cripplingshot.isActive()) {
                // Cripplingshot 3 to 4 unlocks headshot when thor is already 4.
                if (Settings.thorLevel >= 4 && Settings.cripplingShotLevel == 3) {
                    headshot.setActive();
                }
                Settings.cripplingShotLevel += 1;
                textArray[7].setText(Settings.cripplingShotLevel + "");
                priceTextArray[7].setText((800 + (Settings.cripplingShotLevel * 400)) + "");
                cripplingshot.onClick();
            } else if (selected == 6) {
                success = false;

                // Headshot
            } else if (selected == 8 && headshot.isActive()) {
                Settings.headshotLevel += 1;
                textArray[8].setText(Settings.headshotLevel + "");
                priceTextArray[8].setText((1000 + (Settings.headshotLevel * 1000)) + "");
                headshot.onClick();
            } else if (selected == 8) {
                success = false;

                // Fortification
            } else if (selected == 9 && fortify.isActive()) {
                Settings.fortifyLevel += 1;
                textArray[9].setText(Settings.fortifyLevel + "");
                priceTextArray[9].setText((500 + (Settings.fortifyLevel * 300)) + "");
                fortify.onClick();
            } else if (selected == 9) {
                success = false;

                // Bear Traps
            } else if (selected == 10 && beartrap.isActive()) {
                Settings.trapAmount += 1;
                textArray[10].setText(Settings.trapAmount + "");
                priceTextArray[10].setText((2 + (Settings.trapAmount)) + "");
                beartrap.onClick();
            } else if (selected == 10) {
                success = false;

                // Spikes
            } else if (selected == 11 && spikes.isActive()) {
                Settings.spikeAmount += 1;
                textArray[11].setText(Settings.spikeAmount + "");
                priceTextArray[11].setText((1 + (Settings.spikeAmount)) + "");
                spikes.onClick();
            } else if (selected == 11) {
                success = false;

                // Mines
            } else if (selected == 12 && landmines.isActive()) {
                Settings.mineAmount += 1;
                textArray[12].setText(Settings.mineAmount + "");
                priceTextArray[12].setText((2 + (Settings.mineAmount)) + "");
                landmines.onClick();
            } else if (selected == 12) {
                success = false;

                // Cousins
            } else if (selected == 13 && viniscousins.isActive()) {
                // The cousin flags follow the new amount: going from 1 to 2 sets cousin2, and the
                // price label becomes 25 + 25 × 2 = 75.
                Settings.cousinAmount += 1;
                textArray[13].setText(Settings.cousinAmount + "");
                priceTextArray[13].setText((25 + (Settings.cousinAmount * 25)) + "");
                if (Settings.cousinAmount > 0) {
                    Settings.cousin1 = true;
                } else {
                    Settings.cousin1 = false;
                }
                if (Settings.cousinAmount > 1) {
                    Settings.cousin2 = true;
                } else {
                    Settings.cousin2 = false;
                }
                viniscousins.onClick();
            } else if (selected == 13) {
                success = false;

                // Air Support
            } else if (selected == 14 && airSupport.isActive()) {
                // Air support 2 to 3 unlocks bomberrun; the crystal powers below follow the same
                // rule down each chain.
                if (Settings.airsupportAmount == 2) {
                    bomberrun.setActive();
                }
                Settings.airsupportAmount += 1;
                textArray[14].setText(Settings.airsupportAmount + "");
                priceTextArray[14].setText((5 + (Settings.airsupportAmount * 2)) + "");
                airSupport.onClick();
            } else if (selected == 14) {
                success = false;

                // Freeze Ray
            } else if (selected == 15 && freezeray.isActive()) {
                // Shows tutorial 5 while the save has not recorded it; the second argument differs
                // by power: 2 here, 3 for sunstone and 1 for crystalskull.
                if(!saveGame.getTutorial(5)){
        			acti.showTutorial(5, 2);
        		}
                if (Settings.freezerayAmount == 2) {
                    blizzardray.setActive();
                }
                Settings.freezerayAmount += 1;
                textArray[15].setText(Settings.freezerayAmount + "");
                priceTextArray[15].setText((5 + (Settings.freezerayAmount * 2)) + "");
                freezeray.onClick();
            } else if (selected == 15) {
                success = false;

                // Sunstone
            } else if (selected == 16 && sunstone.isActive()) {
            	if(!saveGame.getTutorial(5)){
        			acti.showTutorial(5, 3);
        		}
                if (Settings.sunstoneAmount == 2) {
                    inferno.setActive();
                }
                Settings.sunstoneAmount += 1;
                textArray[16].setText(Settings.sunstoneAmount + "");
                priceTextArray[16].setText((5+ (Settings.sunstoneAmount * 2)) + "");
                sunstone.onClick();
            } else if (selected == 16) {
                success = false;

                // Crystal skull
            } else if (selected == 17 && crystalskull.isActive()) {
            	if(!saveGame.getTutorial(5)){
        			acti.showTutorial(5, 1);
        		}
                if (Settings.crystalskullAmount == 2) {
                    curseofxipe.setActive();
                }
                Settings.crystalskullAmount += 1;
                textArray[17].setText(Settings.crystalskullAmount + "");
                priceTextArray[17].setText((5 + (Settings.crystalskullAmount * 2)) + "");
                crystalskull.onClick();
            } else if (selected == 17) {
                success = false;

                // Bomber run
            } else if (selected == 18 && bomberrun.isActive()) {
                if (Settings.bomberrunAmount == 2) {
                    v2strike.setActive();
                }
                Settings.bomberrunAmount += 1;
                textArray[18].setText(Settings.bomberrunAmount + "");
                priceTextArray[18].setText((7 + (Settings.bomberrunAmount * 2)) + "");
                bomberrun.onClick();
            } else if (selected == 18) {
                success = false;

                // Blizzard ray
            } else if (selected == 19 && blizzardray.isActive()) {
                if (Settings.blizzardrayAmount == 2) {
                    winterblast.setActive();
                }
                Settings.blizzardrayAmount += 1;
                textArray[19].setText(Settings.blizzardrayAmount + "");
                priceTextArray[19].setText((7 + (Settings.blizzardrayAmount * 2)) + "");
                blizzardray.onClick();
            } else if (selected == 19) {
                success = false;

                // Inferno
            } else if (selected == 20 && inferno.isActive()) {
                if (Settings.inferoAmount == 2) {
                    eyeofsunna.setActive();
                }
                Settings.inferoAmount += 1;
                textArray[20].setText(Settings.inferoAmount + "");
                priceTextArray[20].setText((7 + (Settings.inferoAmount * 2)) + "");
                inferno.onClick();
            } else if (selected == 20) {
                success = false;

                // Curse of xipe
            } else if (selected == 21 && curseofxipe.isActive()) {
                if (Settings.curseofxipeAmount == 2) {
                    soulstorm.setActive();
                }
                Settings.curseofxipeAmount += 1;
                textArray[21].setText(Settings.curseofxipeAmount + "");
                priceTextArray[21].setText((7 + (Settings.curseofxipeAmount * 2)) + "");
                curseofxipe.onClick();
            } else if (selected == 21) {
                success = false;

                // V2 strike
            } else if (selected == 22 && v2strike.isActive()) {
                // Last power in its chain, so buying it unlocks nothing.
                Settings.v2strikeAmount += 1;
                textArray[22].setText(Settings.v2strikeAmount + "");
                priceTextArray[22].setText((10 + (Settings.v2strikeAmount * 2)) + "");
                v2strike.onClick();
            } else if (selected == 22) {
                success = false;

                // Winter blast
            } else if (selected == 23 && winterblast.isActive()) {
                Settings.winterblastAmount += 1;
                textArray[23].setText(Settings.winterblastAmount + "");
                priceTextArray[23].setText((10 + (Settings.winterblastAmount * 2)) + "");
                winterblast.onClick();
            } else if (selected == 23) {
                success = false;

                // Eye of sunna
            } else if (selected == 24 && eyeofsunna.isActive()) {
                Settings.eyeofsunnaAmount += 1;
                textArray[24].setText(Settings.eyeofsunnaAmount + "");
                priceTextArray[24].setText((10 + (Settings.eyeofsunnaAmount * 2)) + "");
                eyeofsunna.onClick();
            } else if (selected == 24) {
                success = false;

                // Soulstorm
            } else if (selected == 25 && soulstorm.isActive()) {
                Settings.soulstormAmount += 1;
                textArray[25].setText(Settings.soulstormAmount + "");
                priceTextArray[25].setText((10 + (Settings.soulstormAmount * 2)) + "");
                soulstorm.onClick();
            } else if (selected == 25) {
                success = false;
            } else {
                // Reached only when no branch matched selected; clearing successPress skips the
                // charge and save below.
                successPress = false;
            }
            // The charge and save run only when an upgrade branch succeeded for an index in range.
            if (selected >= 0 && selected < 26 && successPress == true) {
                if (success == true) {
                    if (selected < 10 && selected > -1) {

                        // Tags pay for indices 0 to 9 and crystals for the rest, using the price
                        // parsed above.
                        Settings.tagAmount -= price;
                        saveGame.setCrystals(Settings.crystalAmount);
                        saveGame.setMoney(Settings.tagAmount);

                    } else if (selected != -1) {
                        Settings.crystalAmount -= price;
                    }
                    // The saved level is read and raised separately from the Settings field, both
                    // starting from the value loaded in showScreen. SaveData is only changed here;
                    // buy does not call save(acti).
                    saveGame.setPowerLevel(selected, saveGame.getPowerLevel(selected) + 1);
                    saveGame.setMoney(Settings.tagAmount);
                    saveGame.setCrystals(Settings.crystalAmount);
                    updateText();

                }


            }

        }
        }
    }

    /**
     * Switches to the weapon view. acti.upgradeScreen is cleared first so dropdown leaves the
     * upgrade buttons unregistered while the weapon view is up. The whole upgrade view comes off
     * the scene, WeaponScreen is shown, and the slot bar (axe, slot icons, menu holders and
     * entries) is attached again afterwards so it draws over the weapon view and stays usable.
     * buy, continueButton and the info box stay off; the balance texts and moreLoot are left
     * attached.
     */
    public void showWeapon() {


        acti.upgradeScreen = false;
        sce.detachChild(scrollHolder);
        sce.detachChild(axe);
        sce.detachChild(buy);
        sce.unregisterTouchArea(buy);
        sce.detachChild(dropDownHolder1);
        sce.detachChild(dropDownHolder2);
        sce.detachChild(dropDownHolder3);
        sce.detachChild(dropDownHolder4);
        sce.unregisterTouchArea(axe);
        sce.detachChild(nothing1);
        sce.detachChild(nothing2);
        sce.detachChild(nothing3);
        sce.detachChild(nothing4);
        sce.detachChild(fire);
        sce.unregisterTouchArea(fire);
        sce.detachChild(fire2);
        sce.unregisterTouchArea(fire2);
        sce.detachChild(fire3);
        sce.unregisterTouchArea(fire3);

        sce.detachChild(ghost);
        sce.unregisterTouchArea(ghost);

        sce.detachChild(ghost2);
        sce.unregisterTouchArea(ghost2);

        sce.detachChild(ghost3);
        sce.unregisterTouchArea(ghost3);

        sce.detachChild(ice);
        sce.unregisterTouchArea(ice);

        sce.detachChild(ice2);
        sce.unregisterTouchArea(ice2);

        sce.detachChild(ice3);
        sce.unregisterTouchArea(ice3);

        sce.detachChild(lazer);
        sce.unregisterTouchArea(lazer);

        sce.detachChild(lazer2);
        sce.unregisterTouchArea(lazer2);

        sce.detachChild(lazer3);
        sce.unregisterTouchArea(lazer3);

        sce.unregisterTouchArea(reloading);
        sce.unregisterTouchArea(accuracy);
        sce.unregisterTouchArea(berserk);
        sce.unregisterTouchArea(whirlwind);
        sce.unregisterTouchArea(vitalstrike);

        sce.unregisterTouchArea(pushback);

        sce.unregisterTouchArea(thor);

        sce.unregisterTouchArea(cripplingshot);

        sce.unregisterTouchArea(headshot);

        sce.unregisterTouchArea(fortify);

        sce.unregisterTouchArea(beartrap);
        sce.unregisterTouchArea(spikes);
        sce.unregisterTouchArea(landmines);
        sce.unregisterTouchArea(viniscousins);
        sce.unregisterTouchArea(airSupport);
        sce.unregisterTouchArea(freezeray);
        sce.unregisterTouchArea(sunstone);
        sce.unregisterTouchArea(crystalskull);
        sce.unregisterTouchArea(bomberrun);
        sce.unregisterTouchArea(blizzardray);
        sce.unregisterTouchArea(inferno);
        sce.unregisterTouchArea(curseofxipe);
        sce.unregisterTouchArea(v2strike);
        sce.unregisterTouchArea(winterblast);
        sce.unregisterTouchArea(eyeofsunna);
        sce.unregisterTouchArea(soulstorm);
        sce.detachChild(continueButton);
        sce.unregisterTouchArea(continueButton);
        sce.detachChild(descriptionText);
        sce.detachChild(levelText);

        for (int i = 0; i < dropDownArray.length; i++) {
            if (dropDownArray[i] != null) {
                sce.detachChild(dropDownArray[i]);
                sce.unregisterTouchArea(dropDownArray[i]);
            }
        }

        sce.detachChild(textHolder);

        // Shown before the slot bar is reattached so the bar ends up drawn above it.
        wepScreen.showWeaponScreen();

        sce.attachChild(axe);
        sce.registerTouchArea(axe);
        sce.attachChild(nothing1);
        sce.attachChild(nothing2);
        sce.attachChild(nothing3);
        sce.attachChild(nothing4);

        sce.attachChild(fire);
        sce.registerTouchArea(fire);
        sce.attachChild(fire2);

        sce.attachChild(fire3);


        sce.attachChild(ghost);
        sce.registerTouchArea(ghost);
        sce.attachChild(ghost2);

        sce.attachChild(ghost3);


        sce.attachChild(ice);
        sce.registerTouchArea(ice);
        sce.attachChild(ice2);

        sce.attachChild(ice3);

        sce.attachChild(lazer);
        sce.attachChild(lazer2);
        sce.attachChild(lazer3);

        sce.registerTouchArea(lazer);
        sce.attachChild(dropDownHolder1);
        sce.attachChild(dropDownHolder2);
        sce.attachChild(dropDownHolder3);
        sce.attachChild(dropDownHolder4);
        dropDownHolder1.setVisible(false);
        dropDownHolder2.setVisible(false);
        dropDownHolder3.setVisible(false);
        dropDownHolder4.setVisible(false);

        for (int i = 0; i < dropDownArray.length; i++) {
            if (dropDownArray[i] != null) {
                sce.attachChild(dropDownArray[i]);
                dropDownArray[i].setVisible(false);
            }
        }

    }

    /**
     * Returns from the weapon view to the upgrade view. It first detaches and unregisters
     * everything either view may have added, then reattaches in upgrade-view order. Unlike
     * showScreen it does not reload levels, prices or unlock states, registers all three icons of
     * each slot, and leaves the menu entries attached without touch areas, with whatever
     * visibility dropdown last gave them.
     */
    public void wepToUp() {



        acti.upgradeScreen = true;
        sce.detachChild(scrollHolder);
        sce.detachChild(axe);
        sce.unregisterTouchArea(axe);
        sce.detachChild(dropDownHolder1);
        sce.detachChild(dropDownHolder2);
        sce.detachChild(dropDownHolder3);
        sce.detachChild(dropDownHolder4);
        sce.detachChild(nothing1);
        sce.detachChild(nothing2);
        sce.detachChild(nothing3);
        sce.detachChild(nothing4);
        sce.detachChild(fire);
        sce.unregisterTouchArea(fire);
        sce.detachChild(fire2);
        sce.unregisterTouchArea(fire2);
        sce.detachChild(fire3);
        sce.unregisterTouchArea(fire3);

        sce.detachChild(ghost);
        sce.unregisterTouchArea(ghost);

        sce.detachChild(ghost2);
        sce.unregisterTouchArea(ghost2);

        sce.detachChild(ghost3);
        sce.unregisterTouchArea(ghost3);

        sce.detachChild(ice);
        sce.unregisterTouchArea(ice);

        sce.detachChild(ice2);
        sce.unregisterTouchArea(ice2);

        sce.detachChild(ice3);
        sce.unregisterTouchArea(ice3);

        sce.detachChild(lazer);
        sce.unregisterTouchArea(lazer);

        sce.detachChild(lazer2);
        sce.unregisterTouchArea(lazer2);

        sce.detachChild(lazer3);
        sce.unregisterTouchArea(lazer3);

        sce.unregisterTouchArea(reloading);
        sce.unregisterTouchArea(accuracy);
        sce.unregisterTouchArea(berserk);
        sce.unregisterTouchArea(whirlwind);
        sce.unregisterTouchArea(vitalstrike);

        sce.unregisterTouchArea(pushback);

        sce.unregisterTouchArea(thor);

        sce.unregisterTouchArea(cripplingshot);

        sce.unregisterTouchArea(headshot);

        sce.unregisterTouchArea(fortify);

        sce.unregisterTouchArea(beartrap);
        sce.unregisterTouchArea(spikes);
        sce.unregisterTouchArea(landmines);
        sce.unregisterTouchArea(viniscousins);
        sce.unregisterTouchArea(airSupport);
        sce.unregisterTouchArea(freezeray);
        sce.unregisterTouchArea(sunstone);
        sce.unregisterTouchArea(crystalskull);
        sce.unregisterTouchArea(bomberrun);
        sce.unregisterTouchArea(blizzardray);
        sce.unregisterTouchArea(inferno);
        sce.unregisterTouchArea(curseofxipe);
        sce.unregisterTouchArea(v2strike);
        sce.unregisterTouchArea(winterblast);
        sce.unregisterTouchArea(eyeofsunna);
        sce.unregisterTouchArea(soulstorm);
        sce.detachChild(continueButton);
        sce.unregisterTouchArea(continueButton);
        sce.detachChild(descriptionText);
        sce.detachChild(levelText);

        // showWeapon removed buy, so it is put back here.
        sce.attachChild(buy);
        sce.registerTouchArea(buy);

        for (int i = 0; i < dropDownArray.length; i++) {
            if (dropDownArray[i] != null) {
                sce.detachChild(dropDownArray[i]);
                sce.unregisterTouchArea(dropDownArray[i]);
            }
        }

        sce.attachChild(scrollHolder);
        sce.attachChild(axe);
        sce.registerTouchArea(axe);
        sce.attachChild(nothing1);
        sce.attachChild(nothing2);
        sce.attachChild(nothing3);
        sce.attachChild(nothing4);

        sce.attachChild(fire);

        sce.registerTouchArea(fire);
        sce.attachChild(fire2);
        sce.registerTouchArea(fire2);

        sce.attachChild(fire3);
        sce.registerTouchArea(fire3);

        sce.attachChild(ghost);
        sce.registerTouchArea(ghost);
        sce.attachChild(ghost2);
        sce.registerTouchArea(ghost2);

        sce.attachChild(ghost3);
        sce.registerTouchArea(ghost3);

        sce.attachChild(ice);
        sce.registerTouchArea(ice);
        sce.attachChild(ice2);
        sce.registerTouchArea(ice2);

        sce.attachChild(ice3);
        sce.registerTouchArea(ice3);

        sce.attachChild(lazer);
        sce.registerTouchArea(lazer);
        sce.attachChild(lazer2);
        sce.registerTouchArea(lazer2);
        sce.attachChild(lazer3);
        sce.registerTouchArea(lazer3);

        // Upgrade buttons get their touch areas back; their active state is still what it was
        // before the switch.
        sce.registerTouchArea(reloading);
        sce.registerTouchArea(accuracy);
        sce.registerTouchArea(berserk);
        sce.registerTouchArea(whirlwind);
        sce.registerTouchArea(vitalstrike);

        sce.registerTouchArea(pushback);

        sce.registerTouchArea(thor);

        sce.registerTouchArea(cripplingshot);

        sce.registerTouchArea(headshot);

        sce.registerTouchArea(fortify);

        sce.registerTouchArea(beartrap);
        sce.registerTouchArea(spikes);
        sce.registerTouchArea(landmines);
        sce.registerTouchArea(viniscousins);
        sce.registerTouchArea(airSupport);
        sce.registerTouchArea(freezeray);
        sce.registerTouchArea(sunstone);
        sce.registerTouchArea(crystalskull);
        sce.registerTouchArea(bomberrun);
        sce.registerTouchArea(blizzardray);
        sce.registerTouchArea(inferno);
        sce.registerTouchArea(curseofxipe);
        sce.registerTouchArea(v2strike);
        sce.registerTouchArea(winterblast);
        sce.registerTouchArea(eyeofsunna);
        sce.registerTouchArea(soulstorm);
        sce.attachChild(continueButton);
        sce.registerTouchArea(continueButton);
        sce.attachChild(dropDownHolder1);
        sce.attachChild(dropDownHolder2);
        sce.attachChild(dropDownHolder3);
        sce.attachChild(dropDownHolder4);
        for (int i = 0; i < dropDownArray.length; i++) {
            if (dropDownArray[i] != null) {
                sce.attachChild(dropDownArray[i]);
            }
        }
        // Info box and texts are attached last so they draw above the scroll panel.
        sce.attachChild(textHolder);
        sce.attachChild(descriptionText);
        sce.attachChild(levelText);
    }

    /**
     * Redraws both balances from Settings; showScreen and each successful purchase in buy call it.
     */
    public void updateText() {
        crystalText.setText(Settings.crystalAmount + "");
        tagText.setText(Settings.tagAmount + "");
    }
}
