/*
 * Draws a table-based window whose title text is cached in a BitmapFontCache and painted along the
 * top edge over the style's background. When the style has one, a stage background is drawn across
 * the stage first. While the window is a direct child of the stage root, each draw pushes it back
 * inside the stage bounds. A modal window claims hits that miss its children.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.BitmapFont.TextBounds;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.utils.Align;

/**
 * A dialog box with a visible title at the top.
 */
public class TitledWindow extends Table {
  
  /**
   * Scratch vectors shared by every window's drawBackground, so no vectors are allocated each
   * frame.
   */
  private static final Vector2 tmpPos = new Vector2();
  private static final Vector2 tmpSize = new Vector2();
  
  private WindowStyle windowStyle;
  protected String title;
  private BitmapFontCache titleCache;
  boolean modal;
  boolean keepValid = true;
  boolean dragEnabled;
  final Vector2 tmpVec = new Vector2();
  private int titleAlign = Align.center;
  boolean keepInStage = true;
  
  /** Creates a title window with the specified title.
   * Uses the skin's default style. */
  public TitledWindow(CharSequence title, Skin skin) {
    this(title, skin.get(WindowStyle.class));
    setSkin(skin);
  }
  
  /** Creates a title window with the specified title, using the provided
   * skin file, and style name.
   */
  public TitledWindow(CharSequence title, Skin skin, String styleName) {
    this(title, skin.get(styleName, WindowStyle.class));
    setSkin(skin);
  }
  
  /** Creates a title window with the specified title and the {@link WindowStyle} */
  public TitledWindow(CharSequence title, WindowStyle style) {
    if (title == null) throw new IllegalArgumentException("title cannot be null.");
    this.title = title.toString();
    
    setTouchable(Touchable.enabled);
    setClip(true);
    
    // Must come before any setTitle call, because setStyle creates the titleCache that setTitle
    // writes into.
    setStyle(style);
    setWidth(150);
    setHeight(150);
    
    setTitle(title.toString());
    
    addCaptureListener(new FrontTouchListener(this));
    addListener(new WindowInputListener(this));
    
  }
  
  /** Configures the window for the specified style.
   * 
   * @param style Contains resources to draw the background, title, etc */
  public void setStyle(WindowStyle style) {
    if (style == null) {
      throw new IllegalArgumentException("style cannot be null.");
    }
    
    this.windowStyle = style;
    
    setBackground(style.background);
    
    titleCache = new BitmapFontCache(style.titleFont);
    
    titleCache.setColor(style.titleFontColor);
    
    if (title != null) {
      setTitle(title);
    }
    
    // Invalidates the parents too, since the background's padding and the title width feed the
    // preferred size.
    invalidateHierarchy();
  }
  
  @Override
  public void draw(SpriteBatch batch, float parentAlpha) {
    Stage stage = getStage();
    // Clamps only when the window's parent is the root, where local and stage coordinates match;
    // e.g. on an 800-wide stage, a 300-wide window at x 600 moves to x 500.
    if ((keepInStage) && (getParent() == stage.getRoot())) {
      float width = stage.getWidth();
      float height = stage.getHeight();
      if (getX() < 0.0F) {
        setX(0.0F);
      }
      if (getRight() > width) {
        setX(width - getWidth());
      }
      if (getY() < 0.0F) {
        setY(0.0F);
      }
      if (getTop() > height) {
        setY(height - getHeight());
      }
    }
    super.draw(batch, parentAlpha);
  }
  
  @Override
  protected void drawBackground(SpriteBatch batch, float parentAlpha) {
    
    if (windowStyle.stageBackground != null) {
      Color color = getColor();
      batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
      Stage stage = getStage();
      // Converts the stage's corners into this window's local space, so the stage background spans
      // the whole stage.
      stageToLocalCoordinates(tmpPos.set(0.0F, 0.0F));
      stageToLocalCoordinates(tmpSize.set(stage.getWidth(), stage.getHeight()));
      windowStyle.stageBackground.draw(batch, getX() + tmpPos.x, 
          getY() + tmpPos.y, getX() + tmpSize.x, getY() + tmpSize.y);
    }
    
    super.drawBackground(batch, parentAlpha);
    
    float offsetX = getX();
    float offsetY = getY() + getHeight();
    
    TextBounds bounds = titleCache.getBounds();
    // Centered by default, e.g. window width 300 and title width 100 put the title 100 units in
    // from the left; left or right alignment bits override this using the padding.
    float titleX = offsetX + (getWidth() - bounds.width) / 2.0F;
    if ((titleAlign & Align.left) != 0) {
      titleX = offsetX + getPadLeft();
    }
    else if ((titleAlign & Align.right) != 0) {
      titleX = offsetX + (getWidth() - bounds.width - getPadRight());
    }
    
    float titleY = offsetY;
    // Top alignment draws at the top edge, and bottom moves the title down by padTop minus the
    // text height. Otherwise the title is centered in the top padding, e.g. padTop 40 and height
    // 20 lower it by 10.
    if ((titleAlign & Align.top) == 0) {
      if ((titleAlign & Align.bottom) != 0) {
        titleY -= getPadTop() - bounds.height;
      } else {
        titleY -= (getPadTop() - bounds.height) / 2.0F;
      }
    }
    
    titleCache.setColor(Color.tmp.set(getColor()).mul(windowStyle.titleFontColor));
    
    titleCache.setPosition((int)titleX, (int)titleY);
    titleCache.draw(batch, parentAlpha);
  }
  
  @Override
  public Actor hit(float x, float y, boolean touchable) {
    Actor hit = super.hit(x, y, touchable);
    // A modal window returns itself for touches that hit no child, blocking actors behind it; when
    // touchable filtering is requested, it does so only if the window itself is touchable.
    if ((hit == null) && (modal && ((!touchable) || (getTouchable() == Touchable.enabled)))) {
      return this;
    }
    return hit;
  }
  
  public void setTitle(String title) {
    this.title = title;
    titleCache.setMultiLineText(title, 0, 0);
  }
  
  public void setModal(boolean modal) {
    this.modal = modal;
  }
  
  @Override
  public float getPrefWidth() {
    // Wide enough for the title plus left and right padding, e.g. a 180-wide title with 10 on each
    // side needs at least 200.
    return Math.max(super.getPrefWidth(), 
        titleCache.getBounds().width + getPadLeft() + getPadRight());
  }
}
