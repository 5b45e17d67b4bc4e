/*
 * Builds and runs a three-slot save selection screen on an AndEngine Scene. addScreen must run
 * first to store the scene, textures, save object and font. showSelectGame then sets the text from
 * Settings, calls buildSlots to create the buttons and sprites, and shows one of two layouts for
 * each slot, chosen by Settings.slot1..3: a filled slot (slot button holding weapon, wave and
 * difficulty, plus a delete button) or an empty slot (new-slot art with standard and hard start
 * buttons). Button callbacks switch layouts through newGame, deleteAlert, hideDelete and delete,
 * and a slot button leaves for the upgrade screen through hideSelectGame, sharing state with the
 * activity's selectGame and upgradeScreen flags and static Settings fields.
 */
package com.sytera.screens;

import com.sytera.bradsave.SaveData;
import com.sytera.texturemanager.TextureManager;
import com.sytera.zombiedefense.PressButton;
import com.sytera.zombiedefense.Settings;
import com.sytera.zombiedefense.VikingDefenderActivity;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;

public class SelectGameScreen
{
	// create all needed variables
	ArrayList<PressButton> holder;
	Scene sce;

	/**
	 * Each slot button is the parent of its gun sprite and its wave and difficulty texts, so their
	 * coordinates are relative to the button and they move with it.
	 */
	PressButton mainButton, mainButton2,mainButton3;
	VikingDefenderActivity acti;
	SaveData saveGame;
	int deleteChoice;

	/**
	 * Start buttons exist only for empty slots; their callbacks record the difficulty in hards1..3
	 * and Settings.hard1..3 before calling newGame.
	 */
	PressButton standard1,standard2,standard3, hard1, hard2, hard3;
	PressButton delete1, delete2 ,delete3;

	Sprite gun1, gun2, gun3, background;
	Sprite newslot1, newslot2, newslot3;
	/**
	 * Each popup sits at the same coordinates as its slot button (x 35, 285 or 538, y 105), so it
	 * covers the slot it asks about; its confirm and cancel buttons are children at (20,230) and
	 * (120,230) relative to it.
	 */
	Sprite deletePopup, deletePopup2, deletePopup3;
	PressButton deleteConfirm, deleteCancel, deleteConfirm2, deleteCancel2, deleteConfirm3, deleteCancel3;

	TextureManager texture;
	Font font;
	ChangeableText wave1, difficulty1,wave2, difficulty2,wave3, difficulty3;
	/**
	 * Per-slot difficulty chosen on this instance; these start false and change only when a
	 * standard or hard button is pressed, and the slot buttons pass them to saveNewGame.
	 */
	boolean hards1, hards2, hards3;

	/**
	 * Stores the shared scene, textures, activity, save object and font; it must run before
	 * buildSlots or showSelectGame, which read these fields.
	 */
	public void addScreen(Scene scene, TextureManager tex, VikingDefenderActivity act, SaveData save, Font fonts)
	{
		// adds screen
		font = fonts;
		texture = tex;
		saveGame = save;
		acti = act;

		holder = new ArrayList<PressButton>();

		sce = scene;

		background = new Sprite(0, 0, tex.getTextureRegion("select_game"));
		// ChangeableText takes its character capacity from the initial string, so "WAVE: 123"
		// leaves room for nine characters, enough for wave numbers up to three digits; all three
		// share (80,100) because each is drawn relative to its own slot button.
		wave1 = new ChangeableText(80, 100, font, "WAVE: 123");
		wave2 = new ChangeableText(80, 100, font, "WAVE: 123");
		wave3 = new ChangeableText(80, 100, font, "WAVE: 123");

		// The placeholder "normalhard" reserves ten characters, so either "normal" or "hard" fits
		// when showSelectGame or newGame sets it.
		difficulty1 = new ChangeableText(80, 201, font, "normalhard");
		difficulty2 = new ChangeableText(80, 201, font, "normalhard");
		difficulty3 = new ChangeableText(80, 201, font, "normalhard");
	}

	/**
	 * Creates fresh button and sprite objects on every call, which showSelectGame makes on every
	 * display; hideSelectGame clears holder, so after a hide and show the list holds only the nine
	 * buttons from the latest build.
	 */
	public void buildSlots()
	{
		// sets up the buttons and sprites of the screen
		mainButton = new PressButton(35, 105, texture.getTextureRegion("mainbutton"))
		{

			// setSaveID runs before saveNewGame so that call sees slot 1's ID, and hideSelectGame
			// runs before showUpgrade so this screen's touch areas are unregistered before the
			// next screen appears.
			public void onClick()
			{
				// calls new game with the slot's difficulty, and starts the upgrade screen
				saveGame.setSaveID(1);
				Settings.new1 = !Settings.slot1; // first visit only for a slot not yet used
				saveGame.saveNewGame(acti, hards1);
				hideSelectGame();
				acti.selectGame = false;
				acti.showUpgrade();
				acti.upgradeScreen = true;
			}

			public void onSlide()
			{
			}

			public void onPress()
			{
			}
		};
		mainButton2 = new PressButton(285, 105, texture.getTextureRegion("mainbutton"))
		{

			// Same flow as the first slot button, using ID 2 and hards2.
			public void onClick()
			{
				// calls new game with the slot's difficulty, and starts the upgrade screen
				saveGame.setSaveID(2);
				Settings.new1 = !Settings.slot2; // first visit only for a slot not yet used
				saveGame.saveNewGame(acti, hards2);
				hideSelectGame();
				acti.selectGame = false;
				acti.showUpgrade();
				acti.upgradeScreen = true;
			}

			public void onSlide()
			{
			}

			public void onPress()
			{
			}
		};
		mainButton3 = new PressButton(538, 105, texture.getTextureRegion("mainbutton"))
		{

			// Same flow as the first slot button, using ID 3 and hards3.
			public void onClick()
			{
				// calls new game with the slot's difficulty, and starts the upgrade screen
				saveGame.setSaveID(3);
				Settings.new1 = !Settings.slot3; // first visit only for a slot not yet used
				saveGame.saveNewGame(acti, hards3);
				hideSelectGame();
				acti.selectGame = false;
				acti.showUpgrade();
				acti.upgradeScreen = true;
			}

			public void onSlide()
			{
			}

			public void onPress()
			{
			}
		};

		// if's to check which weapon is selected, used for positioning
		gun1 = new Sprite(20, 120, texture.getTextureRegion("gun" + Settings.wep1));
		// The texture name is "gun" plus the weapon number, and four weapon values shift the
		// sprite sideways from x 20: wep1 == 8 gives x 50, 3 gives x -10, 5 gives x 45, 6 gives x
		// 27; any other value keeps x 20, and y stays 120.
		if (Settings.wep1 == 8)
		{
			gun1.setPosition(gun1.getX() + 30, gun1.getY());
		}
		else if (Settings.wep1 == 3)
		{
			gun1.setPosition(gun1.getX() - 30, gun1.getY());
		}
		else if (Settings.wep1 == 5)
		{
			gun1.setPosition(gun1.getX() + 25, gun1.getY());
		}
		else if (Settings.wep1 == 6)
		{
			gun1.setPosition(gun1.getX() + 7, gun1.getY());
		}

		// Same offsets as gun1, applied with wep2.
		gun2 = new Sprite(20, 120, texture.getTextureRegion("gun" + Settings.wep2));
		if (Settings.wep2 == 8)
		{
			gun2.setPosition(gun2.getX() + 30, gun2.getY());
		}
		else if (Settings.wep2 == 3)
		{
			gun2.setPosition(gun2.getX() - 30, gun2.getY());
		}
		else if (Settings.wep2 == 5)
		{
			gun2.setPosition(gun2.getX() + 25, gun2.getY());
		}
		else if (Settings.wep2 == 6)
		{
			gun2.setPosition(gun2.getX() + 7, gun2.getY());
		}

		
		gun3 = new Sprite(20, 120, texture.getTextureRegion("gun" + Settings.wep3));
		// Same offsets as gun1, applied with wep3.
		if (Settings.wep3 == 8)
		{
			gun3.setPosition(gun3.getX() + 30, gun3.getY());
		}
		else if (Settings.wep3 == 3)
		{
			gun3.setPosition(gun3.getX() - 30, gun3.getY());
		}
		else if (Settings.wep3 == 5)
		{
			gun3.setPosition(gun3.getX() + 25, gun3.getY());
		}
		else if (Settings.wep3 == 6)
		{
			gun3.setPosition(gun3.getX() + 7, gun3.getY());
		}
		
		delete1 = new PressButton(120, 360, texture.getTextureRegion("delete"))
		{

			public void onClick()
			{

				deleteChoice = 1;
				// deleteAlert only opens the popup; nothing is removed until its confirm button
				// calls delete(1).
				deleteAlert(1);

			}

			public void onSlide()
			{

			}

			public void onPress()
			{

			}
		};
		// holder collects the delete, hard and standard buttons so hideSelectGame can detach and
		// unregister them in one loop; slot buttons and popups are removed there by name instead.
		holder.add(delete1);

		delete2 = new PressButton(375, 360, texture.getTextureRegion("delete"))
		{

			public void onClick()
			{
				deleteChoice = 2;
				deleteAlert(2);

			}

			public void onSlide()
			{

			}

			public void onPress()
			{

			}
		};
		holder.add(delete2);	
		
		delete3 = new PressButton(625, 360, texture.getTextureRegion("delete"))
		{

			public void onClick()
			{
				deleteChoice = 3;
				deleteAlert(3);
			}

			public void onSlide()
			{

			}

			public void onPress()
			{

			}
		};
		holder.add(delete3);

		// calls a new game, and passes that the diffuculty is hard
		hard1 = new PressButton(65, 350, texture.getTextureRegion("starthard"))
		{

			// Both the local hards1 and the static Settings.hard1 are set before newGame, which
			// saves hards1 and labels the slot from it.
			public void onClick()
			{
				hards1 = true;
				Settings.hard1 = true;
				newGame(1);

			}

			public void onSlide()
			{

			}

			public void onPress()
			{

			}
		};
		holder.add(hard1);

		hard2 = new PressButton(320, 350, texture.getTextureRegion("starthard"))
		{

			public void onClick()
			{
				hards2 = true;
				Settings.hard2 = true;
				newGame(2);
			}

			public void onSlide()
			{

			}

			public void onPress()
			{

			}
		};
		holder.add(hard2);
		
		hard3 = new PressButton(570, 350, texture.getTextureRegion("starthard"))
		{

			public void onClick()
			{
				hards3 = true;
				Settings.hard3 = true;
				newGame(3);
			}

			public void onSlide()
			{

			}

			public void onPress()
			{

			}
		};
		holder.add(hard3);

		// calls a new game, and passes that the difficulty is standard
		standard1 = new PressButton(65, 270, texture.getTextureRegion("startstandard"))
		{

			// Same as the hard button, but both flags are set to false for standard difficulty.
			public void onClick()
			{

				hards1 = false;
				Settings.hard1 = false;
				newGame(1);

			}

			public void onSlide()
			{

			}

			public void onPress()
			{

			}
		};
		holder.add(standard1);

		standard2 = new PressButton(320, 270, texture.getTextureRegion("startstandard"))
		{

			public void onClick()
			{

				hards2 = false;
				Settings.hard2 = false;
				newGame(2);
				

			}

			public void onSlide()
			{

			}

			public void onPress()
			{

			}
		};
		holder.add(standard2);

		standard3 = new PressButton(570, 270, texture.getTextureRegion("startstandard"))
		{

			public void onClick()
			{

				hards3 = false;
				Settings.hard3 = false;
				newGame(3);				

			}

			public void onSlide()
			{

			}

			public void onPress()
			{

			}
		};
		holder.add(standard3);
		
		

		// Empty-slot artwork, attached in place of a slot button whenever that slot is unused.
		newslot1 = new Sprite(80, 160, texture.getTextureRegion("newslot"));
		newslot2 = new Sprite(330, 160, texture.getTextureRegion("newslot"));
		newslot3 = new Sprite(580, 160, texture.getTextureRegion("newslot"));

		deletePopup = new Sprite(35, 105, texture.getTextureRegion("deletecheck"));
		// Created here but attached to the scene only by deleteAlert.
		deleteConfirm = new PressButton(20, 230, texture.getTextureRegion("deleteok"))
		{

			@Override
			public void onClick()
			{

				// Confirming closes the popup and turns slot 1 back into an empty slot inside
				// delete.
				delete(1);

			}

			@Override
			public void onSlide()
			{

			}

			@Override
			public void onPress()
			{

			}
		};
		deleteCancel = new PressButton(120, 230, texture.getTextureRegion("deletecancel"))
		{

			@Override
			public void onClick()
			{
				// Cancel only closes the popup and re-enables this slot's own buttons.
				hideDelete(1);

			}

			@Override
			public void onSlide()
			{

			}

			@Override
			public void onPress()
			{

			}
		};

		deletePopup2 = new Sprite(285, 105, texture.getTextureRegion("deletecheck"));
		deleteConfirm2 = new PressButton(20, 230, texture.getTextureRegion("deleteok"))
		{

			@Override
			public void onClick()
			{

				delete(2);

			}

			@Override
			public void onSlide()
			{

			}

			@Override
			public void onPress()
			{

			}
		};
		deleteCancel2 = new PressButton(120, 230, texture.getTextureRegion("deletecancel"))
		{

			@Override
			public void onClick()
			{
				hideDelete(2);
			}

			@Override
			public void onSlide()
			{

			}

			@Override
			public void onPress()
			{

			}
		};
		
		deletePopup3 = new Sprite(538, 105, texture.getTextureRegion("deletecheck"));
		deleteConfirm3= new PressButton(20, 230, texture.getTextureRegion("deleteok"))
		{

			@Override
			public void onClick()
			{

				delete(3);

			}

			@Override
			public void onSlide()
			{

			}

			@Override
			public void onPress()
			{

			}
		};
		deleteCancel3 = new PressButton(120, 230, texture.getTextureRegion("deletecancel"))
		{

			@Override
			public void onClick()
			{
				hideDelete(3);
			}

			@Override
			public void onSlide()
			{

			}

			@Override
			public void onPress()
			{

			}
		};
	}

	public void showSelectGame()
	{
		// display screen
		acti.removeAds();

		// loadWeps runs before anything here reads Settings, and buildSlots comes after it, so the
		// texts and gun sprites use the values present once loadWeps returns.
		saveGame.loadWeps(acti);
		//checks the state of the saves games and using that preps the screen to be displayed.
		wave1.setText("WAVE: " + Settings.wave1);
		wave2.setText("WAVE: " + Settings.wave2);
		wave3.setText("WAVE: " + Settings.wave3);
		if (!Settings.hard1)
		{
			difficulty1.setText("normal");
		}
		else
		{
			difficulty1.setText("hard");
		}
		if (!Settings.hard2)
		{
			difficulty2.setText("normal");
		}
		else
		{
			difficulty2.setText("hard");
		}
		
		if (!Settings.hard3)
		{
			difficulty3.setText("normal");
		}
		else
		{
			difficulty3.setText("hard");
		}

		buildSlots();

		// Marks the select screen as active on the activity; the slot buttons set it back to false
		// when they leave for the upgrade screen.
		acti.selectGame = true;

		// The background is attached first so the slot content attached after it draws on top.
		sce.attachChild(background);
		
		
		//attaches the slot buttons to the scene, empty slots are swapped for new game buttons below
		
		sce.registerTouchArea(delete1);
		sce.attachChild(mainButton);
		sce.registerTouchArea(mainButton);
		mainButton.attachChild(gun1);
		mainButton.attachChild(wave1);
		mainButton.attachChild(difficulty1);
		sce.attachChild(delete1);
		
		
		sce.registerTouchArea(delete2);
		sce.attachChild(mainButton2);
		sce.registerTouchArea(mainButton2);
		mainButton2.attachChild(gun2);
		mainButton2.attachChild(wave2);
		mainButton2.attachChild(difficulty2);
		sce.attachChild(delete2);
		
		sce.registerTouchArea(delete3);
		sce.attachChild(mainButton3);
		sce.registerTouchArea(mainButton3);
		mainButton3.attachChild(gun3);
		mainButton3.attachChild(wave3);
		mainButton3.attachChild(difficulty3);		
		sce.attachChild(delete3);

		// Every slot is first attached in its filled form above, then each unused slot is reverted
		// here; with slot1 true and slot2, slot3 false, only the first slot keeps its slot button
		// and delete button, while the other two show new-slot art with standard and hard buttons.
		if (!Settings.slot1)
		{
			sce.detachChild(mainButton);
			sce.unregisterTouchArea(mainButton);
			mainButton.detachChild(gun1);
			mainButton.detachChild(wave1);
			mainButton.detachChild(difficulty1);
			sce.detachChild(delete1);
			sce.unregisterTouchArea(delete1);
			sce.detachChild(delete1);
			sce.unregisterTouchArea(delete1);
			sce.attachChild(newslot1);
			sce.attachChild(standard1);
			sce.registerTouchArea(standard1);
			sce.attachChild(hard1);
			sce.registerTouchArea(hard1);
		}

		if (!Settings.slot2)
		{
			sce.detachChild(mainButton2);
			sce.unregisterTouchArea(mainButton2);
			mainButton2.detachChild(gun2);
			mainButton2.detachChild(wave2);
			mainButton2.detachChild(difficulty2);
			sce.detachChild(delete2);
			sce.unregisterTouchArea(delete2);
			sce.detachChild(delete2);
			sce.unregisterTouchArea(delete2);
			sce.attachChild(newslot2);
			sce.attachChild(standard2);
			sce.registerTouchArea(standard2);
			sce.attachChild(hard2);
			sce.registerTouchArea(hard2);
		}
		
		if (!Settings.slot3)
		{
			sce.detachChild(mainButton3);
			sce.unregisterTouchArea(mainButton3);
			mainButton3.detachChild(gun3);
			mainButton3.detachChild(wave3);
			mainButton3.detachChild(difficulty3);
			sce.detachChild(delete3);
			sce.unregisterTouchArea(delete3);
			sce.detachChild(delete3);
			sce.unregisterTouchArea(delete3);
			sce.attachChild(newslot3);
			sce.attachChild(standard3);
			sce.registerTouchArea(standard3);
			sce.attachChild(hard3);
			sce.registerTouchArea(hard3);
		}
	}

	public void hideSelectGame()
	{

		// removes and cleans all the memmory
		sce.unregisterTouchArea(deleteConfirm);
		// All three popups are taken down, since the screen does not track which one may still be
		// open.
		sce.unregisterTouchArea(deleteCancel);
		deletePopup.detachChild(deleteConfirm);
		deletePopup.detachChild(deleteCancel);
		sce.detachChild(deletePopup);

		sce.unregisterTouchArea(deleteConfirm2);
		sce.unregisterTouchArea(deleteCancel2);
		deletePopup2.detachChild(deleteConfirm2);
		deletePopup2.detachChild(deleteCancel2);
		sce.detachChild(deletePopup2);
		
		sce.unregisterTouchArea(deleteConfirm3);
		sce.unregisterTouchArea(deleteCancel3);
		deletePopup3.detachChild(deleteConfirm3);
		deletePopup3.detachChild(deleteCancel3);
		sce.detachChild(deletePopup3);

		sce.detachChild(background);

		sce.detachChild(mainButton);
		mainButton.detachChild(gun1);
		mainButton.detachChild(wave1);
		mainButton.detachChild(difficulty1);
		sce.unregisterTouchArea(mainButton);

		sce.detachChild(mainButton2);
		mainButton2.detachChild(gun2);
		mainButton2.detachChild(wave2);
		mainButton2.detachChild(difficulty2);
		sce.unregisterTouchArea(mainButton2);
		
		sce.detachChild(mainButton3);
		mainButton3.detachChild(gun3);
		mainButton3.detachChild(wave3);
		mainButton3.detachChild(difficulty3);
		sce.unregisterTouchArea(mainButton3);

		// Detaches and unregisters every button in holder, covering both the delete buttons of
		// filled slots and the start buttons of empty ones.
		for (int i = 0; i < holder.size(); i++)
		{
			sce.detachChild(holder.get(i));
			sce.unregisterTouchArea(holder.get(i));
		}

		sce.detachChild(newslot1);
		sce.detachChild(newslot2);
		sce.detachChild(newslot3);

		// Clearing holder keeps the next buildSlots from adding a second set of buttons to the
		// same list.
		holder.clear();

		// These are recreated by buildSlots on the next showSelectGame; newGame and delete must not
		// run between hide and show.
		gun1 = null;
		gun2 = null;
		gun3 = null;
		delete1 = null;
		delete2 = null;
		delete3 = null;
		hard1 = null;
		hard2 = null;
		hard3 = null;
		standard1 = null;
		standard2 = null;
		standard3 = null;
		newslot1 = null;
		newslot2 = null;
		newslot3 = null;

	}

	public void newGame(int pressed)
	{
		// saves the chosen difficulty and swaps the new game buttons for the slot button
		if (pressed == 1)
		{

			// Slot 1's difficulty is saved from hards1, which the pressed start button has just
			// set.
			saveGame.saveDifficulty(0, hards1, acti);

			sce.registerTouchArea(delete1);
			sce.attachChild(mainButton);
			sce.registerTouchArea(mainButton);
			mainButton.attachChild(gun1);
			mainButton.attachChild(wave1);
			mainButton.attachChild(difficulty1);

			// Reloading after saveDifficulty makes the wave text below read Settings after the
			// save call has run.
			saveGame.loadWeps(acti);
			wave1.setText("WAVE: " + Settings.wave1);

			// The label comes from hards1 rather than Settings.hard1; both hold the same value
			// here because each start button sets them together.
			if (!hards1)
			{
				difficulty1.setText("normal");
			}
			else
			{
				difficulty1.setText("hard");
			}

			sce.attachChild(delete1);
			sce.detachChild(newslot1);
			sce.detachChild(standard1);
			sce.unregisterTouchArea(standard1);
			sce.unregisterTouchArea(standard1);
			sce.detachChild(hard1);
			sce.unregisterTouchArea(hard1);
			sce.unregisterTouchArea(hard1);
			// new1 is set true after starting a slot; the slot button's click later sets it again
			// from Settings.slot1.
			Settings.new1 = true;
			
		}
		// Slot 2 follows the same steps with hards2 and its own buttons.
		if (pressed == 2)
		{
			saveGame.saveDifficulty(1, hards2, acti);
			sce.registerTouchArea(delete2);
			sce.attachChild(mainButton2);
			sce.registerTouchArea(mainButton2);
			mainButton2.attachChild(gun2);
			mainButton2.attachChild(wave2);
			mainButton2.attachChild(difficulty2);

			saveGame.loadWeps(acti);
			wave2.setText("WAVE: " + Settings.wave2);

			if (!hards2)
			{
				difficulty2.setText("normal");
			}
			else
			{
				difficulty2.setText("hard");
			}

			sce.attachChild(delete2);
			sce.detachChild(newslot2);
			sce.detachChild(standard2);
			sce.unregisterTouchArea(standard2);
			sce.detachChild(hard2);
			sce.unregisterTouchArea(hard2);
			
			Settings.new1 = true;
			
		}
		
		// Slot 3 follows the same steps with hards3 and its own buttons.
		if (pressed == 3)
		{
			saveGame.saveDifficulty(3, hards3, acti);
			sce.registerTouchArea(delete3);
			sce.attachChild(mainButton3);
			sce.registerTouchArea(mainButton3);
			mainButton3.attachChild(gun3);
			mainButton3.attachChild(wave3);
			mainButton3.attachChild(difficulty3);	

			saveGame.loadWeps(acti);
			wave3.setText("WAVE: " + Settings.wave3);

			if (!hards3)
			{
				difficulty3.setText("normal");
			}
			else
			{
				difficulty3.setText("hard");
			}

			sce.attachChild(delete3);
			sce.detachChild(newslot3);
			sce.detachChild(standard3);
			sce.unregisterTouchArea(standard3);
			sce.detachChild(hard3);
			sce.unregisterTouchArea(hard3);
			
			
			Settings.new1 = true;
		}

	}

	public void delete(int pressed)
	{
		//resets the save game and resets the display for that save game
		if (pressed == 1)
		{
		

			// The popup comes down first, then the filled layout (slot button, its children and
			// the delete button), and the empty layout is attached in its place.
			sce.unregisterTouchArea(deleteConfirm);
			sce.unregisterTouchArea(deleteCancel);
			deletePopup.detachChild(deleteConfirm);
			deletePopup.detachChild(deleteCancel);
			sce.detachChild(deletePopup);
			sce.unregisterTouchArea(mainButton);
			sce.detachChild(mainButton);
			mainButton.detachChild(gun1);
			mainButton.detachChild(wave1);
			mainButton.detachChild(difficulty1);
			sce.unregisterTouchArea(delete1);
			sce.detachChild(delete1);

			sce.attachChild(newslot1);
			sce.attachChild(standard1);
			sce.registerTouchArea(standard1);
			sce.attachChild(hard1);
			sce.registerTouchArea(hard1);

			// resetData runs after the display has been switched; loadWeps then runs so the
			// replacement gun sprite is built from the value it leaves in Settings.wep1.
			saveGame.resetData(acti, 1);

			saveGame.loadWeps(acti);

			gun1 = null;
			// The new sprite replaces the detached one with the same offsets as in buildSlots, so
			// wep1 == 6 puts it at x 27; it is not attached here, and newGame attaches it to the
			// slot button when the slot is started again.
			gun1 = new Sprite(20, 120, texture.getTextureRegion("gun" + Settings.wep1));
			if (Settings.wep1 == 8)
			{
				gun1.setPosition(gun1.getX() + 30, gun1.getY());
			}
			else if (Settings.wep1 == 3)
			{
				gun1.setPosition(gun1.getX() - 30, gun1.getY());
			}
			else if (Settings.wep1 == 5)
			{
				gun1.setPosition(gun1.getX() + 25, gun1.getY());
			}
			else if (Settings.wep1 == 6)
			{
				gun1.setPosition(gun1.getX() + 7, gun1.getY());
			}

		}
		else if (pressed == 2)
		{
		

			// Slot 2 is reverted and reset with the same steps as slot 1, using its own popup and
			// buttons.
			sce.unregisterTouchArea(deleteConfirm2);
			sce.unregisterTouchArea(deleteCancel2);
			deletePopup2.detachChild(deleteConfirm2);
			deletePopup2.detachChild(deleteCancel2);
			sce.detachChild(deletePopup2);

			sce.detachChild(mainButton2);
			sce.unregisterTouchArea(mainButton2);
			mainButton2.detachChild(gun2);
			mainButton2.detachChild(wave2);
			mainButton2.detachChild(difficulty2);

			sce.detachChild(delete2);
			sce.unregisterTouchArea(delete2);

			sce.attachChild(newslot2);
			sce.attachChild(standard2);
			sce.registerTouchArea(standard2);
			sce.attachChild(hard2);
			sce.registerTouchArea(hard2);
			
			saveGame.resetData(acti, 2);

			saveGame.loadWeps(acti);

			gun2 = new Sprite(20, 120, texture.getTextureRegion("gun" + Settings.wep2));
			if (Settings.wep2 == 8)
			{
				gun2.setPosition(gun2.getX() + 30, gun2.getY());
			}
			else if (Settings.wep2 == 3)
			{
				gun2.setPosition(gun2.getX() - 30, gun2.getY());
			}
			else if (Settings.wep2 == 5)
			{
				gun2.setPosition(gun2.getX() + 25, gun2.getY());
			}
			else if (Settings.wep2 == 6)
			{
				gun2.setPosition(gun2.getX() + 7, gun2.getY());
			}
		}
		
		else if (pressed == 3)
		{
		

			// Slot 3 is reverted and reset with the same steps as slot 1, using its own popup and
			// buttons.
			sce.unregisterTouchArea(deleteConfirm3);
			sce.unregisterTouchArea(deleteCancel3);
			deletePopup3.detachChild(deleteConfirm3);
			deletePopup3.detachChild(deleteCancel3);
			sce.detachChild(deletePopup3);

			sce.detachChild(mainButton3);
			sce.unregisterTouchArea(mainButton3);
			mainButton3.detachChild(gun3);
			mainButton3.detachChild(wave3);
			mainButton3.detachChild(difficulty3);
			
			sce.detachChild(delete3);
			sce.unregisterTouchArea(delete3);

			sce.attachChild(newslot3);
			sce.attachChild(standard3);
			sce.registerTouchArea(standard3);
			sce.attachChild(hard3);
			sce.registerTouchArea(hard3);
			
			saveGame.resetData(acti, 3);

			saveGame.loadWeps(acti);

			gun3 = new Sprite(20, 120, texture.getTextureRegion("gun" + Settings.wep3));
			if (Settings.wep3 == 8)
			{
				gun3.setPosition(gun3.getX() + 30, gun3.getY());
			}
			else if (Settings.wep3 == 3)
			{
				gun3.setPosition(gun3.getX() - 30, gun3.getY());
			}
			else if (Settings.wep3 == 5)
			{
				gun3.setPosition(gun3.getX() + 25, gun3.getY());
			}
			else if (Settings.wep3 == 6)
			{
				gun3.setPosition(gun3.getX() + 7, gun3.getY());
			}
		}
	}

	public void hideDelete(int pos)
	{

		//remove the delete alart
		if (pos == 1)
		{
			sce.unregisterTouchArea(deleteConfirm);
			sce.unregisterTouchArea(deleteCancel);
			deletePopup.detachChild(deleteConfirm);
			deletePopup.detachChild(deleteCancel);
			sce.detachChild(deletePopup);

			// Re-registers the two touch areas deleteAlert unregistered, so the slot can again be
			// played or deleted; the slot button itself never left the scene.
			sce.registerTouchArea(delete1);
			sce.registerTouchArea(mainButton);
		}

		if (pos == 2)
		{
			sce.unregisterTouchArea(deleteConfirm2);
			sce.unregisterTouchArea(deleteCancel2);
			deletePopup2.detachChild(deleteConfirm2);
			deletePopup2.detachChild(deleteCancel2);
			sce.detachChild(deletePopup2);
			
			sce.registerTouchArea(delete2);
			sce.registerTouchArea(mainButton2);

		}
		if (pos == 3)
		{
			sce.unregisterTouchArea(deleteConfirm3);
			sce.unregisterTouchArea(deleteCancel3);
			deletePopup3.detachChild(deleteConfirm3);
			deletePopup3.detachChild(deleteCancel3);
			sce.detachChild(deletePopup3);
			
			sce.registerTouchArea(delete3);
			sce.registerTouchArea(mainButton3);

		}
	}

	public void deleteAlert(int pos)
	{

		// pos is the save slot the delete button belongs to

		//shows the delete alert and blocks that slot's buttons
		if (pos == 1)
		{

			// The popup is attached after the slot button, so it draws over it at the same
			// coordinates; its buttons are attached as its children so they are placed relative to
			// it.
			sce.attachChild(deletePopup);
			deletePopup.attachChild(deleteConfirm);
			deletePopup.attachChild(deleteCancel);

			sce.registerTouchArea(deleteCancel);
			sce.registerTouchArea(deleteConfirm);
			// Only this slot's buttons are disabled; the other slots stay touchable while this
			// popup is open.
			sce.unregisterTouchArea(mainButton);
			sce.unregisterTouchArea(delete1);

		}
		if (pos == 2)
		{

			// Slot 2's popup opens with the same steps, blocking mainButton2 and delete2.
			sce.attachChild(deletePopup2);
			deletePopup2.attachChild(deleteConfirm2);
			deletePopup2.attachChild(deleteCancel2);

			sce.registerTouchArea(deleteCancel2);
			sce.registerTouchArea(deleteConfirm2);
			sce.unregisterTouchArea(mainButton2);
			sce.unregisterTouchArea(delete2);

		}
		if (pos == 3)
		{

			// Slot 3's popup opens with the same steps, blocking mainButton3 and delete3.
			sce.attachChild(deletePopup3);
			deletePopup3.attachChild(deleteConfirm3);
			deletePopup3.attachChild(deleteCancel3);

			sce.registerTouchArea(deleteCancel3);
			sce.registerTouchArea(deleteConfirm3);
			sce.unregisterTouchArea(mainButton3);
			sce.unregisterTouchArea(delete3);

		}

	}

}
