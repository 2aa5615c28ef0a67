/*
 * Builds a full-screen modal text prompt: a MarkedTextField and a confirm button in a framed table
 * over a black background. The constructor wires three helpers back to the dialog: the confirm
 * button and a typed line break both call submit, and ChatCharFilter limits which characters are
 * accepted. Every show variant ends in showAfter, which inserts the dialog into the stage root
 * just after a given actor. It then gives the field keyboard focus and opens the on-screen
 * keyboard. submit trims the text, queues the dialog's removal and hands the text to the
 * TextSubmitCallback.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.SnapshotArray;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.terrain.UiUtils;
import com.prirevik.greedforglory.ui.BaseScreen;

public class TextInputDialog extends TitledWindow {

   protected MarkedTextField input;
   protected TextSubmitCallback listener;

   public TextInputDialog(Skin skin, TextSubmitCallback listener, int maxLength) {
      this(skin, listener, maxLength, "");
   }
   
   public TextInputDialog(Skin skin, TextSubmitCallback listener, int maxLength, String initial) {
      super("", skin);
      setModal(true);
      setTitle("");

      setBackground(skin.getDrawable("popup/blackbg"));
      setFillParent(true);
      this.listener = listener;
      setWidth(Gdx.graphics.getWidth());
      setHeight(Gdx.graphics.getHeight());
      
      TextField.TextFieldStyle s = skin.get("kingdom_descrip", TextField.TextFieldStyle.class);
      // The style object is taken from the skin, so these scaled 5-unit side paddings change its
      // background drawable for every field using "kingdom_descrip".
      s.background.setLeftWidth(UiUtils.scale(5));
      s.background.setRightWidth(UiUtils.scale(5));
      setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

      Drawable frameDrawable = DrawableFactory.loadDrawable(skin, "build_woodbar");

      input = new MarkedTextField(initial, s);
      // Puts the cursor after any preset text so typing appends to it; with the empty initial text
      // of the three-argument constructor the cursor stays at 0.
      if (initial.length() > 0) {
         input.setCursorPosition(initial.length());
      }
      input.setMaxLength(maxLength);

      Table contentTable = new Table();
      ImageButton btnClose = new ImageButton(skin, "confirm");
      contentTable.add(input).expand().fill().pad(10).top();
      contentTable.add(btnClose);
      contentTable.setBackground(frameDrawable);

      add(contentTable).expand().fillX().top();

      btnClose.addListener(new DialogSubmitListener(this));
      input.setTextFieldListener(new EnterSubmitListener(this));
      input.setTextFieldFilter(new ChatCharFilter(this));
   }


   /**
    * Preferred size follows the current window size, so the pack call in showAfter sizes the
    * dialog to the full screen.
    */
   @Override
   public float getPrefWidth() {
      return Gdx.graphics.getWidth();
   }

   @Override
   public float getPrefHeight() {
      return Gdx.graphics.getHeight();
   }

   public void showAfter(Stage stage, Actor a) {
      pack();
      // Later root children draw on top, so placing the dialog right after a puts it above a and
      // everything before it.
      stage.getRoot().addActorAfter(a, this);
      stage.setKeyboardFocus(input);
      Gdx.input.setOnscreenKeyboardVisible(true);
      stage.setScrollFocus(this);
   }

   /**
    * Casts the game's current screen to BaseScreen, so this works only while such a screen is
    * showing; the dialog goes just after that screen's root group.
    */
   public void showOnScreen(Stage s, MainGame game) {
      showAfter(s, ((BaseScreen)game.getScreen()).getRootGroup());
   }

   public void showOnTop(Stage s) {
      SnapshotArray<Actor> items = s.getRoot().getChildren();
      // The last root child is the topmost, so inserting after it puts the dialog above
      // everything; an empty root has no last child and the get call throws.
      Actor lastActor = items.get(items.size - 1);
      showAfter(s, lastActor);
   }

   public void submit() {
      String value = input.getText().trim();
      // Removal is queued as an action, so the dialog leaves the stage on a later act, after the
      // callback below has already run with the trimmed text.
      addAction(Actions.removeActor());
      listener.onSubmit(value);
   }

   public TextField getInput() {
      return input;
   }

   /** The names GameplayScreen uses: the input field, and showing the dialog on the current screen. */
   public TextField getTextField() {
      return getInput();
   }

   public void show(Stage s, MainGame game) {
      showOnScreen(s, game);
   }
}
