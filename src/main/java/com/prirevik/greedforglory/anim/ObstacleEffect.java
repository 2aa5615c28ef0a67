/*
 * Renders an obstacle's model group and keeps two scene2d actors, a timer bar and a notification
 * button, pinned above the obstacle's projected screen position. setTarget accepts only obstacles
 * and caches the cast target, which the button and timer code read. Each prepareRender refreshes
 * the button from the obstacle's resource type and moves both actors. setTrainingTime creates or
 * removes the bar, and button clicks reach onClick through RunnableChangeListener. freeAll removes
 * both actors from their group along with the models.
 */
package com.prirevik.greedforglory.anim;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.prirevik.greedforglory.game.data.building.BuildingStatusIcon;
import com.prirevik.greedforglory.game.entity.MapEntity;
import com.prirevik.greedforglory.game.entity.Obstacle;
import com.prirevik.greedforglory.message.ObstacleType;
import com.prirevik.greedforglory.terrain.GeometryPools;
import com.prirevik.greedforglory.ui2.TimerBar;
import render.batch.BaseModelBatch;
import render.batch.ModelInstance;

public class ObstacleEffect extends GroupedModelEffect {
	/**
	 * Read at click time by RunnableChangeListener; null means clicks do nothing.
	 */
	Runnable onClick;

    private boolean buttonDirty;

    /**
     * Controls the button's visibility; rebuilding the button resets it to true.
     */
    private boolean buttonVisible = true;
	private Actor button;
	private boolean buttonShown = false;
	private TimerBar progressBar;
	protected Skin skin;
	protected Skin altSkin;
	private BuildingStatusIcon buttonType;
	private Obstacle obstacle;
	private Group group;

	public ObstacleEffect(Array<ModelInstance> decalsBuns, ModelInstance overlayModel, Skin skin, Skin altSkin, Group group) {
		super(decalsBuns);
		this.overlayModel = overlayModel;
		this.skin = skin;
		this.altSkin = altSkin;
		this.group = group;
	}
	
	/**
	 * Unlike the parent, places instances with no group offset or barracks facing offset, and
	 * leaves the overlay unrotated; it clears the dirty flag directly instead of calling the
	 * parent's clearDirty.
	 */
	@Override
	public void clearDirty() {
		this.dirty = false;
		this.rotation.setEulerAngles(this.target.getRotationX(), this.target.getRotationY(), this.target.getRotationZ());
		Matrix4 newTransform = null;
		for (ModelInstance model : this.models) {
			if (newTransform == null) {
				model.transform.idt();
				model.transform.translate(this.target.getPosition().x, this.target.getPosition().y + 0.0f, this.target.getPosition().z);
                model.transform.rotate(this.rotation);
                model.transform.scale(scale.x, scale.y, scale.z);
				newTransform = model.transform; 
			} else {
				model.transform.set(newTransform);
			}
		}
		
		for (AnimatedNode model : decals) {
			if (newTransform == null) {
				model.transform.idt();
				model.transform.translate(this.target.getPosition().x, this.target.getPosition().y + 0.0f, this.target.getPosition().z);
                model.transform.rotate(this.rotation);
                model.transform.scale(scale.x, scale.y, scale.z);
				newTransform = model.transform; 
			} else {
				model.transform.set(newTransform);
			}
		}
        
        if (this.overlayModel != null) {
			overlayModel.transform.idt();
			overlayModel.transform.translate(this.target.getPosition().x, this.target.getPosition().y, this.target.getPosition().z);
			overlayModel.transform.scale(this.target.getSize(), 1, this.target.getSize());
        }
	}

	@Override
	public void prepareRender(float deltaTime, Camera camera) {
		// Centers the bar horizontally, 10 pixels above the point that projectAboveUnit gives.
		if (this.progressBar != null) {
			Vector3 tempCoords = GeometryPools.obtainVector();
			projectAboveUnit(camera, tempCoords);
			this.progressBar.setPosition(tempCoords.x - this.progressBar.getWidth() / 2, tempCoords.y + 10);
			GeometryPools.releaseVector(tempCoords);
		}

		// Runs every frame while buttonShown is false; setButtonType returns early unless the icon
		// type changed or markButtonDirty was called, so this costs little when nothing changes.
		if (!this.buttonShown) {
			BuildingStatusIcon iconType = obstacle.getResourceType() == ObstacleType.TREASURE_CHEST ? BuildingStatusIcon.TREASURE_CHEST : BuildingStatusIcon.NONE;
			setButtonType(iconType, "");
		}
		
		if(button != null) {
			button.setVisible(buttonVisible);

			// compute position
			if(buttonVisible) {
				Vector3 tempCoords = GeometryPools.obtainVector();
				BoundingBox tempBounds = GeometryPools.obtainBoundingBox();
				// Unlike projectAboveUnit, the height comes from the renderable's bounds and there
				// is no LIGHTWALL lift; when a bar exists, the button sits higher by the bar's
				// height so the two do not overlap.
				tempCoords.set(this.target.getPosition());
				ParticleEffectGroup renderable = this.target.getRenderable();
				if (renderable != null) {
					renderable.getBounds(tempBounds);
				}
				tempCoords.y += tempBounds.getDimensions().y;
				camera.project(tempCoords);
				float offset = 0;
				if (this.progressBar != null) {
					offset += this.progressBar.getHeight();
				}

				button.setPosition(tempCoords.x - button.getWidth() / 2, tempCoords.y + offset);
				GeometryPools.releaseVector(tempCoords);
				GeometryPools.releaseBoundingBox(tempBounds);
			}
		}
	}

	private void setButtonType(BuildingStatusIcon type, String param) {
		// The button is rebuilt only when the icon type changes, or after markButtonDirty forces it.
		if(buttonType == type && !buttonDirty) {
			return;
		}
		buttonDirty = false;
		
		// Actor.clear drops the old button's actions and listeners after it leaves the stage.
		if(button != null) {
			button.remove();
			button.clear();
		}

		buttonType = type;
		// createButton may return null (no icon, or a flagged obstacle); then no actor is added
		// and button stays null.
		button = createButton(obstacle);
		// Resets visibility, so a setObstacleHidden(true) made before a rebuild is undone.
		this.buttonVisible = true;
		
		if(button != null) {
			group.addActor(button);
			button.addListener(new RunnableChangeListener(this));
		}
		
	}

	private Actor createButton(Obstacle obstacle) {
		ImageButton button = null;
		// Only a non-flagged obstacle with the TREASURE_CHEST icon gets a button, shrunk to 80
		// percent of its skin size.
		if (!obstacle.isFlagged()) {	
			switch (buttonType) {
			case TREASURE_CHEST:
				button = new ImageButton(skin, "treasure_notif");
				button.setWidth(button.getWidth() * 0.8f);
				button.setHeight(button.getHeight() * 0.8f);
				break;
			default:
				break;
			}
		}
		return button;
	}

	@Override
	public void applyPose(BaseModelBatch renderer) {
		super.applyPose(renderer);
		if (this.overlayModel != null) {
			renderer.render(this.overlayModel);
		}
	}
	
	@Override
	public void setTarget(MapEntity target) {
		// Checked before super.setTarget, so a non-obstacle leaves the old target in place.
		if(!(target instanceof Obstacle)) {
			throw new UnsupportedOperationException("The game object must be an obstacle");
		}
		super.setTarget(target);
		obstacle = (Obstacle) target;
	}

	private void createProgressBar() {
		// The total time is converted from milliseconds to seconds.
		progressBar = new TimerBar(skin, altSkin, "popup/training_progress_bg", "popup/training_progress", 10, obstacle.getTimerTotalTime() / 1000.0f);
		progressBar.setSize(76, 27);
		group.addActor(progressBar);
	}

	/**
	 * Times are in milliseconds: 4500 shows 4.5 s and creates the bar on first use; zero or less
	 * removes the bar from its group and drops it.
	 */
	public void setTrainingTime(long remainingTrainingTime) {
		if(remainingTrainingTime > 0) {
			if(progressBar == null) {
				createProgressBar();
			}
			progressBar.setTime(remainingTrainingTime / 1000.f);
		} else if (this.progressBar != null) {
			this.progressBar.remove();
			this.progressBar.clear();
			this.progressBar = null;
		}	
	}

	public void setOnClick(Runnable onClick) {
		this.onClick = onClick;
	}

	/**
	 * Places the first four indicators, so the array needs at least four entries, on the sides of
	 * the footprint along +z, -z, -x and +x, turned by 0, 180, -90 and 90 degrees about Y, then
	 * renders every entry.
	 */
	public void renderSides(BaseModelBatch batch, ModelInstance[] indicators) {
		float offset = 1.25f;
		// The base distance is half the footprint plus 1.25; the extra swings from 1.25 down to 0
		// and back every 1.25 s. Size 2 gives 7.5 at t = 0 and 6.25 at t = 0.625. time only
		// advances while the target is hidden, so otherwise the indicators stay still.
		float dim = this.target.getSize() * 5.0f / 2.0f + 1.25f;
		float t = time % 1.25f;
		if (t < 0.625f) {
			dim += offset - ((t / 0.625f) * offset);
		} else {
			dim += ((t-0.625f) / 0.625f) * offset;
		}
		indicators[0].transform.idt();
		indicators[0].transform.translate(this.target.getPosition());
		indicators[0].transform.translate(0, 0, dim);
		
		
		indicators[1].transform.idt();
		indicators[1].transform.translate(this.target.getPosition());
		indicators[1].transform.translate(0, 0, -dim);
		indicators[1].transform.rotate(Vector3.Y, 180);
		
		indicators[2].transform.idt();
		indicators[2].transform.translate(this.target.getPosition());
		indicators[2].transform.translate(-dim, 0, 0);
		indicators[2].transform.rotate(Vector3.Y, -90);
		
		indicators[3].transform.idt();
		indicators[3].transform.translate(this.target.getPosition());
		indicators[3].transform.translate(dim, 0, 0);
		indicators[3].transform.rotate(Vector3.Y, 90);
		
		for (int i = 0; i < indicators.length; i++) {
			batch.render(indicators[i]);
		}
	}

    /** A hidden obstacle shows no button. */
    public void setObstacleHidden(boolean hidden) {
        this.buttonVisible = !hidden;
    }

    /**
     * Forces the next setButtonType call to rebuild the button even if the type is unchanged.
     */
    public void markButtonDirty() {
        this.buttonDirty = true;
    }

	@Override
	public void freeAll() {
		// Besides the models, removes and clears the bar and the button so no stale actors remain
		// in the group.
		super.freeAll();
		if(progressBar != null) {
			progressBar.remove();
			progressBar.clear();
			progressBar = null;
		}
		if(button != null) {
			button.remove();
			button.clear();
			button = null;
		}
	}
}
