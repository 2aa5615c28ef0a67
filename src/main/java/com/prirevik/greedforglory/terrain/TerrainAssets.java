/*
 * Builds the scenery for battle maps and transition scenes as arrays of ModelInstance from tables
 * of TerrainPiece specs, each naming a model, a texture and its material settings, picked by
 * WarSkin theme and, for the crossroads sign, by Language. Every public loader funnels its table
 * through loadTransitions, which loads models one at a time, then queues all textures in one batch
 * and patches the first material of each instance; loadScaled and loadRotated then adjust
 * transforms. All loading blocks on AssetManager.finishLoading, so each call completes on the
 * calling thread. createGroundMesh and createBorderMesh build flat textured quads without the
 * manager.
 */
package com.prirevik.greedforglory.terrain;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader.TextureParameter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.prirevik.greedforglory.GameLog;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.anim.AnimatedNode;
import com.prirevik.greedforglory.anim.AnimationSet;
import com.prirevik.greedforglory.message.WarSkin;
import com.prirevik.greedforglory.errors.Language;
import render.batch.ModelData;
import render.batch.ModelInstance;
import render.batch.material.AlphaTestAttribute;
import render.batch.material.BlendingAttribute;
import render.batch.material.TextureAttribute;

/**
 * Asset loading for terrain related files
 */
public class TerrainAssets {
	/**
	 * Class.toString yields "class " plus the full class name, so log lines tagged with this carry
	 * that prefix.
	 */
	private static final String TAG = TerrainAssets.class.toString();

    // Terrain models are authored 40 units tall
    public static final float scale = (Battle.unitSize / 40.0f);
    /**
     * Used when neither the previous nor the current theme is WINTER, and as the fallback in
     * loadTerrain. Tree.cim appears twice; both pieces get the one Texture the manager returns for
     * that path.
     */
    private static final TerrainPiece[] DEFAULT_TRANSITIONS = new TerrainPiece[] {
        new TerrainPiece("models/env/transition/Transition_Ground.sm", "models/env/Ground.etcx", false, -1, true),
        new TerrainPiece("models/env/transition/Transition_Path.sm", "models/env/Roads.cim", true, .1f, true),
        new TerrainPiece("models/env/transition/Transition_Dirt_Patch.sm", "models/env/Forest_Patch_Dirt.cim", true, .1f, false),
        new TerrainPiece("models/env/transition/Transition_Grass_Patch.sm", "models/env/Forest_Patch_Grass.cim", true, .1f, false),
        new TerrainPiece("models/env/transition/Transition_Trees.sm", "models/obstacles/Tree.cim", true, .5f, false),
        new TerrainPiece("models/env/transition/Transition_Trees_2.sm", "models/obstacles/Tree.cim", true, .5f, false),
    };

    /**
     * Chosen by loadTerrain when a non-winter theme is followed by WINTER; it carries the ToSnow
     * edge and corner models with the Ground_Transition and Corners textures.
     */
    private static final TerrainPiece[] SNOW_TRANSITIONS = new TerrainPiece[] {
        new TerrainPiece("models/env/transition/Transition_Ground.sm", "models/env/Ground_Snow.etcx", false, -1, true),
        new TerrainPiece("models/env/transition/Transition_Trees.sm", "models/obstacles/Tree_Snow.cim", true, .5f, false),
        new TerrainPiece("models/env/transition/Transition_Trees_2.sm", "models/obstacles/Tree_Snow.cim", true, .5f, false),
        new TerrainPiece("models/env/transition/Transition_Path.sm", "models/env/Roads_Snow.cim", true, .5f, true),
        new TerrainPiece("models/env/transition/Transition_Grass_Patch.sm", "models/env/forest/Forest_Patch_Snow2.cim", true, .5f, false),
        new TerrainPiece("models/env/transition/Transition_ToSnow.sm", "models/env/transition/Ground_Transition.cim", true, .5f, true),
        new TerrainPiece("models/env/transition/Transition_ToSnow_Corner.sm", "models/env/Corners.cim", true, .5f, false),
	};
	
	/**
	 * Chosen when WINTER is followed by a non-winter theme: the same ToSnow models as
	 * SNOW_TRANSITIONS, but with plain ground and the SnowToGrass and snow-corner textures.
	 */
	private static final TerrainPiece[] SNOW_TO_GRASS_TRANSITIONS = new TerrainPiece[] {
        new TerrainPiece("models/env/transition/Transition_Ground.sm", "models/env/Ground.etcx", false, -1, true),
        new TerrainPiece("models/env/transition/Transition_Trees.sm", "models/obstacles/Tree.cim", true, .5f, false),
        new TerrainPiece("models/env/transition/Transition_Trees_2.sm", "models/obstacles/Tree.cim", true, .5f, false),
        new TerrainPiece("models/env/transition/Transition_Path.sm", "models/env/Roads.cim", true, .1f, true),
        new TerrainPiece("models/env/transition/Transition_Grass_Patch.sm", "models/env/Forest_Patch_Grass.cim", true, .5f, false),
        new TerrainPiece("models/env/transition/Transition_ToSnow.sm", "models/env/transition/Ground_Transition_SnowToGrass.cim", true, .5f, true),
        new TerrainPiece("models/env/transition/Transition_ToSnow_Corner.sm", "models/env/Corners_Snow.cim", true, .5f, false),
	};
	
	/**
	 * Chosen when WINTER follows WINTER; it has no ToSnow pieces, and its second tree model keeps
	 * the plain Tree.cim texture.
	 */
	private static final TerrainPiece[] WINTER_TRANSITIONS = new TerrainPiece[] {
        new TerrainPiece("models/env/transition/Transition_Ground.sm", "models/env/Ground_Snow.etcx", false, -1, true),
        new TerrainPiece("models/env/transition/Transition_Trees.sm", "models/obstacles/Tree_Snow.cim", true, .5f, false),
        new TerrainPiece("models/env/transition/Transition_Trees_2.sm", "models/obstacles/Tree.cim", true, .5f, false),
        new TerrainPiece("models/env/transition/Transition_Path.sm", "models/env/Roads_Snow.cim", true, .5f, true),
        new TerrainPiece("models/env/transition/Transition_Grass_Patch.sm", "models/env/forest/Forest_Patch_Snow2.cim", true, .5f, false),
	};

    /**
     * Returns one instance per spec, in spec order, with texture and material flags applied.
     * Models are loaded one by one through loadModel and loadAnimation, each of which blocks, and
     * only afterwards are all textures queued and finished together.
     */
    private static Array<ModelInstance> loadTransitions(AssetManager manager, TerrainPiece[] specs) {
        Array<ModelInstance> nodes = new Array<>();
        for (int i = 0; i < specs.length; i++) {
            String modelPath = specs[i].modelPath;
            if (modelPath.endsWith(".sm")) {
                ModelInstance model = new ModelInstance(loadModel(manager, modelPath));
                nodes.add(model);
            } else if (modelPath.endsWith(".kan")) {
                AnimatedNode node = new AnimatedNode(loadAnimation(manager, modelPath));
                nodes.add(node);
            } else {
                GameLog.logError(TAG, "Unsupported extension found for path: " + modelPath);
            }
        }

        TextureParameter texParams = SoundEffect.defaultParameter();
        TextureParameter specialTexParams = SoundEffect.defaultParameter();
        // Pieces whose repeat flag is set get Repeat wrapping in U and V, so texture coordinates
        // outside 0..1 tile; the rest keep the wrap defaultParameter sets.
        specialTexParams.wrapU = Texture.TextureWrap.Repeat;
        specialTexParams.wrapV = Texture.TextureWrap.Repeat;

        for (TerrainPiece spec : specs) {
            if (spec.repeat) {
                manager.load(spec.texturePath, Texture.class, specialTexParams);
            } else {
                manager.load(spec.texturePath, Texture.class, texParams);
            }
        }

        // Blocks until every texture queued above is loaded, which manager.get below needs; a path
        // queued twice resolves to one Texture.
        manager.finishLoading();

        // Relies on the first loop having added exactly one node per spec, so nodes.get(i) belongs
        // to specs[i].
        for (int i = 0; i < specs.length; i++) {
        	TerrainPiece spec = specs[i];

            Texture texture = (Texture) manager.get(spec.texturePath);

            // Only material 0 receives the texture, blending and alpha test; any further materials
            // of the model stay as loaded.
            nodes.get(i).materials.get(0).set(TextureAttribute.of(texture));
            if (spec.blend) {
                // Standard alpha blending: the source weighted by its alpha, the destination by
                // one minus it.
                nodes.get(i).materials.get(0).set(new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA));
            }

            // A negative threshold, as the -1 used for the .etcx pieces, adds no alpha test;
            // values such as .1f or .5f are passed to AlphaTestAttribute.of.
            if (spec.threshold >= 0) {
                nodes.get(i).materials.get(0).set(AlphaTestAttribute.of(spec.threshold));
            }
        }
        
        return nodes;
    }

    /**
     * WINTER selects snow textures for the same two models; every other theme uses the plain ones.
     * Unlike loadTerrain and loadCrossroads, the result goes through loadScaled.
     */
    public static Array<ModelInstance> loadRoads(AssetManager manager, WarSkin theme) {
    	TerrainPiece[] pieces;
        
    	switch(theme) {
    	case WINTER:
    		pieces = new TerrainPiece[] {
    	    		new TerrainPiece("models/env/Roads.sm", "models/env/Roads_Snow.cim", true, 0.1f, true),
        	        new TerrainPiece("models/env/Corners.sm", "models/env/Corners_Snow.cim", true, 0.5f, false)
    		};
    		break;
    		
    	default:
    		pieces = new TerrainPiece[] {
        	        new TerrainPiece("models/env/Roads.sm", "models/env/Roads.cim", true, 0.1f, true),
        	        new TerrainPiece("models/env/Corners.sm", "models/env/Corners.cim", true, 0.5f, false)
        	    };
    		break;
    	}
    	
    	return loadScaled(manager, pieces);
    }

    /**
     * Scales every loaded instance from authored units by TerrainAssets.scale, then moves it .2
     * down on Y.
     */
    private static Array<ModelInstance> loadScaled(AssetManager manager, TerrainPiece[] specs) {
        Array<ModelInstance> nodes = loadTransitions(manager, specs);
        for (ModelInstance node : nodes) {
        	node.transform.scl(TerrainAssets.scale);
        	node.transform.translate(0, -.2f, 0);
        }

        return nodes;
    }
    
    /**
     * Picks one of the four transition tables from the pair of themes, with CHARRED, DEFAULT and
     * DARK forming one non-winter group: DARK followed by WINTER gives SNOW_TRANSITIONS, WINTER
     * followed by CHARRED gives SNOW_TO_GRASS_TRANSITIONS. A null theme throws
     * NullPointerException at the switch.
     */
    public static Array<ModelInstance> loadTerrain(SoundEffect game, WarSkin prevTheme, WarSkin curTheme) {
    	TerrainPiece[] pieces = null;
        
    	switch(prevTheme) {
    	case CHARRED:
    	case DEFAULT:
    	case DARK:
    		switch(curTheme) {
    		case CHARRED:
    		case DEFAULT:
    		case DARK:
        		pieces = DEFAULT_TRANSITIONS;
    			break;
    			
    		case WINTER:
    			pieces = SNOW_TRANSITIONS;
    			break;
    		}
    		break;

    	case WINTER:
    		switch(curTheme) {
    		case CHARRED:
    		case DEFAULT:
    		case DARK:
        		pieces = SNOW_TO_GRASS_TRANSITIONS;
    			break;
    			
    		case WINTER:
    			pieces = WINTER_TRANSITIONS;
    			break;
    		}
    		break;
    	}

    	// Any theme not listed in the cases above leaves pieces null and falls back to
    	// DEFAULT_TRANSITIONS.
    	if(pieces == null) {
    		pieces = DEFAULT_TRANSITIONS;
    	}
    	
    	// Returns a new Array of the loaded instances; no scale or offset is applied here.
    	Array<ModelInstance> nodes = new Array<>();
        nodes.addAll(loadTransitions(game, pieces));
        
        return nodes;
    }

    /**
     * Builds the spec for the crossroads sign face: checkIntro picks the Choose model and texture,
     * otherwise the Loading ones. FRENCH, GERMAN and SPANISH get a texture named with an
     * underscore and language.getCode() before .cim, e.g. Crossroads_Choose_ plus the code; every
     * other language uses the unsuffixed name, while the model path never depends on language.
     */
    private static TerrainPiece crossroadsSpec(boolean checkIntro, Language language) {
        if (checkIntro) {
            String modelPath;
            String cimPath;
            switch (language) {
                case FRENCH:
                case GERMAN:
                case SPANISH:
                    cimPath = "models/env/transition/Crossroads_Choose_" + language.getCode();
                    break;
                default:
                    cimPath = "models/env/transition/Crossroads_Choose";
                    break;
            }
            modelPath = "models/env/transition/Crossroads_Choose.sm";
            // The extension is appended after the switch so both language branches share it.
            cimPath += ".cim";
            return new TerrainPiece(modelPath, cimPath, true, .1f, false);
        } else {
            String modelPath;
            String cimPath;
            switch (language) {
                case FRENCH:
                case GERMAN:
                case SPANISH:
                    cimPath = "models/env/transition/Crossroads_Loading_" + language.getCode();
                    break;
                default:
                    cimPath = "models/env/transition/Crossroads_Loading";
                    break;
            }
            modelPath = "models/env/transition/Crossroads_Loading.sm";
            cimPath += ".cim";
            return new TerrainPiece(modelPath, cimPath, true, .1f, false);
        }
    }

    /**
     * Returns the crossroads scene for WINTER or for any other theme, with the sign from
     * crossroadsSpec at index 4 in both lists. The winter list has 11 pieces and the default 13;
     * the flag is a .kan model and becomes an AnimatedNode, and nothing is scaled or moved here.
     */
    public static Array<ModelInstance> loadCrossroads(SoundEffect game, boolean checkIntro, Language language, WarSkin theme) {
    	TerrainPiece[] specs;
    	
    	switch(theme) {
    	case WINTER:
    		specs = new TerrainPiece[] {
    	            new TerrainPiece("models/env/transition/Crossroads_Ground.sm", "models/env/Ground_Snow.etcx", false, -1, true),
    	            new TerrainPiece("models/env/transition/Crossroads_Paths.sm", "models/env/Roads_Snow.cim", true, .5f, true),
    	            new TerrainPiece("models/env/transition/Crossroads_Path_Middle.sm", "models/env/transition/Crossroads_Path_Middle_Snow.cim", true, .5f, false),
    	            new TerrainPiece("models/env/transition/Crossroads_Sign.sm", "models/env/transition/Crossroads_Sign.etcx", false, -1, false),
    	            crossroadsSpec(checkIntro, language),
    	            new TerrainPiece("models/env/transition/Crossroads_Trees_Snow.sm", "models/obstacles/Tree_Snow.cim", true, .5f, false),
    	            new TerrainPiece("models/env/transition/Crossroads_Rocks_Snow.sm", "models/obstacles/Rock_3_Snow.etcx", false, -1, false),
    	            new TerrainPiece("models/env/transition/Crossroads_Well.sm", "models/env/transition/Crossroads_Well.etcx", false, -1, false),
    	            new TerrainPiece("models/env/transition/Crossroads_Flag.kan", "models/buildings/Warcamp_Level1.etcx", false, -1, false),
    	            new TerrainPiece("models/env/transition/Crossroads_Grass_Patch.sm", "models/env/forest/Forest_Patch_Snow2.cim", true, .5f, false),
    	            new TerrainPiece("models/env/transition/Crossroads_Dirt_Patch.sm", "models/env/forest/Forest_Patch_Snow.cim", true, .5f, false)
    		};
    		break;
    		
    	default:
    		specs = new TerrainPiece[] {
    	            new TerrainPiece("models/env/transition/Crossroads_Ground.sm", "models/env/Ground.etcx", false, -1, true),
    	            new TerrainPiece("models/env/transition/Crossroads_Paths.sm", "models/env/Roads.cim", true, .1f, true),
    	            new TerrainPiece("models/env/transition/Crossroads_Path_Middle.sm", "models/env/transition/Crossroads_Path_Middle.cim", true, .5f, false),
    	            new TerrainPiece("models/env/transition/Crossroads_Sign.sm", "models/env/transition/Crossroads_Sign.etcx", false, -1, false),
    	            crossroadsSpec(checkIntro, language),
    	            new TerrainPiece("models/env/transition/Crossroads_Bushes.sm", "models/obstacles/Shrub.cim", true, .5f, false),
    	            new TerrainPiece("models/env/transition/Crossroads_Rocks.sm", "models/env/rocky/Rocks2.etcx", false, -1, false),
    	            new TerrainPiece("models/env/transition/Crossroads_Dirt_Patch.sm", "models/env/Forest_Patch_Dirt.cim", true, .1f, false),
    	            new TerrainPiece("models/env/transition/Crossroads_Grass_Patch.sm", "models/env/Forest_Patch_Grass.cim", true, .1f, false),
    	            new TerrainPiece("models/env/transition/Crossroads_Grass.sm", "models/env/transition/Crossroads_Grass.cim", true, .5f, false),
    	            new TerrainPiece("models/env/transition/Crossroads_Well.sm", "models/env/transition/Crossroads_Well.etcx", false, -1, false),
    	            new TerrainPiece("models/env/transition/Crossroads_Trees.sm", "models/obstacles/Tree.cim", true, .5f, false),
    	            new TerrainPiece("models/env/transition/Crossroads_Flag.kan", "models/buildings/Warcamp_Level1.etcx", false, -1, false),
    		};
    		break;
    	}
    	
        Array<ModelInstance> nodes = new Array<>();
        nodes.addAll(loadTransitions(game, specs));
        
        return nodes;
    }

    /**
     * Lays out four copies of the surroundings, one per quarter turn about Y at 0, 90, 180 and
     * 270: specs1 on turns 0 and 2, specs2 on turns 1 and 3. loadTransitions runs anew each turn,
     * so every copy has its own instances and transforms. The result holds 2 * (specs1.length +
     * specs2.length) instances.
     */
    private static Array<ModelInstance> loadRotated(AssetManager manager, TerrainPiece[] specs1, TerrainPiece[] specs2) {
        Array<ModelInstance> nodes = new Array<>();
        for (int i = 0; i < 4; i++) {
            float angle = i * 90;
            Array<ModelInstance> toRotate;
            if (i % 2 == 0) {
                toRotate = loadTransitions(manager, specs1);
            } else {
                toRotate = loadTransitions(manager, specs2);
            }

            for (int j = 0; j < toRotate.size; j++) {
                ModelInstance node = toRotate.get(j);
                // Scale, rotation and translation go onto each instance's own transform in this
                // order; the drop here is 1 on Y, against .2 in loadScaled.
                node.transform.scl(TerrainAssets.scale);

                node.transform.rotate(Vector3.Y, angle);

                node.transform.translate(0, -1, 0);
            }

            nodes.addAll(toRotate);
        }
        return nodes;
    }

    /**
     * Builds the map surroundings for the theme: specs1 holds forest pieces and specs2 rocky
     * pieces, each led by the ground piece. With the default theme 9 rocky and 6 forest specs give
     * 2 * (9 + 6) = 30 instances from loadRotated; WINTER gives 2 * (8 + 6) = 28.
     */
    public static Array<ModelInstance> loadGroundAndRocks(AssetManager manager, WarSkin theme) {
    	TerrainPiece[] specs1;
    	TerrainPiece[] specs2;

    	switch(theme) {
    	case WINTER:	
    	    specs1 = new TerrainPiece[] {
    	            new TerrainPiece("models/env/Ground.sm", "models/env/Ground_Snow.etcx", false, -1, true),
    	            new TerrainPiece("models/env/forest/Forest_Rocks_Snow.sm", "models/obstacles/Rock_3_Snow.etcx", false, -1, false),
    	            new TerrainPiece("models/env/forest/Forest_Trees.sm", "models/obstacles/Tree_Snow.cim", true, .5f, false),
    	            new TerrainPiece("models/env/Forest_Patch_Dirt.sm", "models/env/forest/Forest_Patch_Snow2.cim", true, .5f, false),
    	            new TerrainPiece("models/env/Forest_Patch_Grass.sm", "models/env/forest/Forest_Patch_Snow2.cim", true, .5f, false),
    	            new TerrainPiece("models/env/Forest_Patch_Lake.sm", "models/env/forest/Forest_Patch_Lake_Snow.cim", true, .5f, false)
    	    };
    	    specs2 = new TerrainPiece[] {
                    new TerrainPiece("models/env/Ground.sm", "models/env/Ground_Snow.etcx", false, -1, true),
                    new TerrainPiece("models/env/rocky/Mt1.sm", "models/env/rocky/Mt1_Snow.etcx", false, -1, false),
                    new TerrainPiece("models/env/rocky/Mt2.sm", "models/env/rocky/Mt2_Snow.etcx", false, -1, false),
                    new TerrainPiece("models/env/rocky/Mt3.sm", "models/env/rocky/Mt3_Snow.etcx", false, -1, false),
                    new TerrainPiece("models/env/rocky/Rock_Trees.sm", "models/obstacles/Tree_Snow.cim", true, .5f, false),
                    new TerrainPiece("models/env/rocky/Rocks1_Snow.sm", "models/obstacles/Rock_1_Snow.etcx", false, -1, false),
                    new TerrainPiece("models/env/rocky/Rocks3_Snow.sm", "models/obstacles/Rock_3_Snow.etcx", false, -1, false),
                    new TerrainPiece("models/env/rocky/Rocks_Patch_3.sm", "models/env/forest/Forest_Patch_Snow2.cim", true, .5f, false)
            };

    		break;
    		
    	default:
        	specs1 = new TerrainPiece[] {
        	            new TerrainPiece("models/env/Ground.sm", "models/env/Ground.etcx", false, -1, true),
        	            new TerrainPiece("models/env/Forest_Patch_Dirt.sm", "models/env/Forest_Patch_Dirt.cim", true, .1f, false),
        	            new TerrainPiece("models/env/Forest_Patch_Grass.sm", "models/env/Forest_Patch_Grass.cim", true, .1f, false),
        	            new TerrainPiece("models/env/Forest_Patch_Lake.sm", "models/env/Forest_Patch_Lake.cim", true, .5f, false),
        	            new TerrainPiece("models/env/Forest_Rocks.sm", "models/env/rocky/Rocks2.etcx", false, -1, false),
        	            new TerrainPiece("models/env/Forest_Trees.sm", "models/obstacles/Tree.cim", true, .5f, false),
        	    };
        	
        	specs2 = new TerrainPiece[] {
                    new TerrainPiece("models/env/Ground.sm", "models/env/Ground.etcx", false, -1, true),
                    new TerrainPiece("models/env/rocky/Mt1.sm", "models/env/rocky/Mt1.etcx", false, -1, false),
                    new TerrainPiece("models/env/rocky/Mt2.sm", "models/env/rocky/Mt2.etcx", false, -1, false),
                    new TerrainPiece("models/env/rocky/Mt3.sm", "models/env/rocky/Mt3.etcx", false, -1, false),
                    new TerrainPiece("models/env/rocky/Rock_Trees.sm", "models/obstacles/Tree.cim", true, .5f, false),
                    new TerrainPiece("models/env/rocky/Rocks1.sm", "models/env/rocky/Rocks1.etcx", false, -1, false),
                    new TerrainPiece("models/env/rocky/Rocks2.sm", "models/env/rocky/Rocks2.etcx", false, -1, false),
                    new TerrainPiece("models/env/rocky/Rocks_Patch_1.sm", "models/env/rocky/Rocks_Patch_1.cim", true, .1f, false),
                    new TerrainPiece("models/env/rocky/Rocks_Patch_3.sm", "models/env/rocky/Rocks_Patch_3.cim", true, .1f, false)
            };
    
    		break;
    	}
    	
        // Rocky pieces on the even quarter turns, forest pieces on the odd ones
        return loadRotated(manager, specs2, specs1);
    }

    /**
     * Queues and at once finishes one model, so each call blocks; finishLoading also completes
     * anything else already queued on the manager.
     */
    private static ModelData loadModel(AssetManager manager, String modelPath) {
        manager.load(modelPath, ModelData.class);
        manager.finishLoading();
        return manager.get(modelPath, ModelData.class);
    }

    /**
     * Same blocking load for the .kan animation sets that AnimatedNode instances are built from.
     */
    private static AnimationSet loadAnimation(AssetManager manager, String modelPath) {
        manager.load(modelPath, AnimationSet.class);
        manager.finishLoading();
        return manager.get(modelPath, AnimationSet.class);
    }

    /**
     * Builds a static two-triangle rectangle with 5 floats per vertex, position then UV. The y and
     * z parameters are swapped when stored: z becomes the constant second coordinate and y runs
     * along the third, so the quad lies flat across the first and third axes, with UVs from
     * u..u+uWidth and v..v+vHeight across its corners.
     */
    private static Mesh createQuad(float x, float y, float z, float width, float height, float u, float v, float uWidth, float vHeight) {
        float[] verts = new float[4 * 5];
        short[] indices = new short[6];
        int idx;

        // Top left
        idx = 0 * 5;
        verts[idx++] = x;
        verts[idx++] = z;
        verts[idx++] = y;
        verts[idx++] = u;
        verts[idx++] = v;

        // Bottom left
        idx = 1 * 5;
        verts[idx++] = x;
        verts[idx++] = z;
        verts[idx++] = y + height;
        verts[idx++] = u;
        verts[idx++] = v + vHeight;

        // Bottom right
        idx = 2 * 5;
        verts[idx++] = x + width;
        verts[idx++] = z;
        verts[idx++] = y + height;
        verts[idx++] = u + uWidth;
        verts[idx++] = v + vHeight;

        // Top right
        idx = 3 * 5;
        verts[idx++] = x + width;
        verts[idx++] = z;
        verts[idx++] = y;
        verts[idx++] = u + uWidth;
        verts[idx++] = v;

        // Indices 0,1,2 and 2,3,0 split the quad along the diagonal from corner 0 to corner 2.
        idx = 0;
        indices[idx++] = 0;
        indices[idx++] = 1;
        indices[idx++] = 2;
        indices[idx++] = 2;
        indices[idx++] = 3;
        indices[idx++] = 0;

        // Sized for exactly 4 vertices and 6 indices; the attributes, 3 position floats plus 2
        // texture floats in the first texture-coordinate slot, must match the 5-float stride
        // written above.
        Mesh mesh = new Mesh(true, 4, 6, new VertexAttribute(VertexAttributes.Usage.Position, 3, ShaderProgram.POSITION_ATTRIBUTE),
            new VertexAttribute(VertexAttributes.Usage.TextureCoordinates, 2, ShaderProgram.TEXCOORD_ATTRIBUTE + 0));
        mesh.setVertices(verts);
        mesh.setIndices(indices);

        return mesh;
    }

    /**
     * A 20 by 20 square from -10 to 10 on both axes at -0.21; since w equals h the UV extent is 1
     * by 1, so the texture is stretched once across it.
     */
    public static Mesh createGroundMesh() {
    	float w = 10;
        float h = 10;
        return createQuad(-w, -h, -0.21f, 2 * w, 2 * h, 0, 0, w / h, h / w);
    }

    /**
     * Extends 5 units past half the map on each side and sits at -0.22, 0.01 below the ground
     * quad. The UV extent is 2 * w / 20, one texture repeat per 20 units: a mapWidth of 30 gives w
     * = 20, a 40-unit span and UVs 0..2.
     */
    public static Mesh createBorderMesh() {
        float w = Battle.mapWidth / 2f + 5;
        float h = Battle.mapHeight / 2f + 5;
        return createQuad(-w, -h, -0.22f, 2 * w, 2 * h, 0, 0, 2 * w / 5 / 4, 2 * h / 5 / 4);
    }
}
