/*
 * Maps string keys such as KEEP_5, SPIKE_7 or DRAGON_2 to ArtAssetSet bundles, whose public fields
 * hold comma-separated lists of model, texture and ground file paths, plus optional coin, snow,
 * winter, dark, wall and vine variants. A static initializer fills the shared registry map once,
 * when the class is first initialized, by calling four registration methods in turn: buildings,
 * traps, units, then captains. Most building entries come from loops over levels, and the static
 * max, base and start level fields set those loop bounds. Callers read entries through lookup,
 * which returns the shared EMPTY set, never null, for a null, empty or unregistered key.
 */
package com.prirevik.greedforglory.game.data;

import java.util.HashMap;
import java.util.Map;

/**
 * Art assets used to display buildings, units, traps, etc.
 * 
 */
public class ArtAssetSet
{
	/**
	 * Comma-separated model paths with no spaces between entries, such as the three City_Center
	 * files of a keep; null until a constructor or a registration sets it.
	 */
	public String	modelFiles			= null;
	/**
	 * Comma-separated texture paths. In most building entries they list as many files as
	 * modelFiles, often one texture file repeated, as in the barracks and ballista entries.
	 */
	public String	textureFiles		= null;
	/**
	 * A single ground image path (.cim) for buildings. The trap and unit entries leave it null
	 * because they use the no-argument constructor and never assign it.
	 */
	public String	groundFiles			= null;

	/**
	 * Coin variant model list; of the shown registrations only ORC_KEEP sets it, together with
	 * coinTextureFiles.
	 */
	public String	coinModelFiles		= null;
	public String	coinTextureFiles	= null;

	/**
	 * Snow variant models. Each KEEP_n entry adds City_Center_Snow.sm to its base three models
	 * here, and ORC_KEEP sets its own list.
	 */
	public String	snowModelFiles		= null;
	/**
	 * Winter texture list. Keeps, ORC_KEEP, VILLAGER, BUILDER and GOBLIN set it; for the units it
	 * is set alone, with no matching snowModelFiles.
	 */
	public String	winterTextureFiles	= null;

	/**
	 * Printed last by toString after darkTextureFiles.
	 */
	public String	extraFiles			= null;

	/**
	 * Dark texture variant, set on ORC_KEEP, on every KINGDOM_CASTLE entry, and on the KNIGHT and
	 * WIZARD units.
	 */
	public String	darkTextureFiles	= null;

	/**
	 * Single paths rather than lists; both fields are set to the same values on every
	 * KINGDOM_CASTLE entry, level 0 included.
	 */
	public String	unbuiltModelFile	= null;
	public String	castleTextureFile	= null;

	public String	spareFiles			= null;

	/**
	 * Wall segment model and texture, set only on WALL_n entries next to the post files held in
	 * modelFiles and textureFiles.
	 */
	public String	wallModelFiles		= null;
	public String	wallTextureFiles	= null;

	/**
	 * Set only on SNAP_VINES_n entries, where every level shares the same base model and vine
	 * texture.
	 */
	public String	baseModelFile		= null;
	public String	vineTextureFile		= null;

	/**
	 * Leaves every field null. Walls, traps, units and captains are built this way and then get
	 * their fields assigned one by one before being put in the registry.
	 */
	public ArtAssetSet()
	{

	}

	/**
	 * Builds one line per non-null field in a fixed order: texture, model, ground, coin texture,
	 * coin model, winter texture, snow model, dark, extra. Fields outside that list never appear.
	 * A set with all nine null, such as EMPTY, prints as the empty string.
	 */
	@Override
	public String toString()
	{
		return new StringBuffer().append( formatLine( textureFiles ) ).append( formatLine( modelFiles ) ).append( formatLine( groundFiles ) )
				.append( formatLine( coinTextureFiles ) ).append( formatLine( coinModelFiles ) ).append( formatLine( winterTextureFiles ) )
				.append( formatLine( snowModelFiles ) ).append( formatLine( darkTextureFiles ) ).append( formatLine( extraFiles ) ).toString();
	}

	/**
	 * Indents a value by two spaces and ends it with a newline, so "buildings/Wall_Level3.sm"
	 * becomes "  buildings/Wall_Level3.sm\n". Null becomes "", so unset fields leave no blank
	 * lines in toString.
	 */
	private String formatLine( String input )
	{
		return input != null ? "  " + input + "\n" : "";
	}

	/**
	 * Sets the three base lists that most buildings need; all variant fields stay null until the
	 * caller assigns them.
	 */
	public ArtAssetSet( String modelFiles, String textureFiles, String groundFiles )
	{
		this.modelFiles = modelFiles;
		this.textureFiles = textureFiles;
		this.groundFiles = groundFiles;
	}

	/**
	 * Passes only the three file lists on to the three-argument constructor. Nearly every building
	 * registration uses this form, each passing 3 as the hint.
	 */
	public ArtAssetSet( String modelFiles, String textureFiles, String groundFiles, int optionHint )
	{
		this( modelFiles, textureFiles, groundFiles );
	}

	/**
	 * Upper level bounds for the per-building registration loops. They are static and not final,
	 * and the static block reads them while it runs. Java runs static initializers in textual
	 * order, so these declarations must stay above that block: moved below it, they would still
	 * read 0 there, and no loop bounded by them would add entries. Changing them after class
	 * initialization does not alter registry contents.
	 */
	public static int	maxKeepLevel				= 28;
	public static int	maxWarCampLevel				= 30;
	public static int	maxBarracksLevel			= 30;
	public static int	maxTrainingGroundsLevel		= 26;
	public static int	maxBallistaLevel			= 29;
	public static int	maxSniperBallistaLevel		= 29;
	public static int	maxArcherTowerLevel			= 29;
	public static int	maxAmazonTowerLevel			= 29;
	public static int	maxTrebuchetLevel			= 26;
	public static int	maxClusterTrebuchetLevel	= 26;
	public static int	maxWizardSpireLevel			= 25;
	public static int	maxReaperSpireLevel			= 25;
	public static int	maxWizardRocketsLevel		= 26;
	public static int	maxLightningCoilLevel		= 26;
	public static int	maxPoisonDartTowerLevel		= 24;
	public static int	maxSpikeVineTowerLevel		= 24;
	public static int	maxIceCatapultLevel			= 12;
	public static int	maxNetCatapultLevel			= 12;
	public static int	maxAbyssalTowerLevel		= 19;
	public static int	maxLunarTowerLevel			= 24;
	public static int	maxSilenceTowerLevel		= 17;
	public static int	maxMindFlayerTowerLevel		= 17;
	public static int	maxDragonSentinelLevel		= 8;
	public static int	maxGolemSentinelLevel		= 8;
	public static int	maxSkeletonTowerLevel		= 21;
	public static int	maxBatTowerLevel			= 3;
	public static int	maxFirestormTrebuchetLevel	= 5;

	/**
	 * Each loop of the form "for (i = maxLevel; i <= maxLevel; i++)" runs exactly once, with i =
	 * 31, and adds a level-31 entry beside a type's ordinary range. Levels between a type's own
	 * maximum and 31 get no entry, so lookup("KEEP_29") returns EMPTY.
	 */
	public static int	maxLevel					= 31;
	public static int	maxDefaultLevel				= 31;

	/**
	 * Split points where a building's art changes style. For example, with
	 * maxWizardRocketsBaseLevel = 7, WIZARD_ROCKETS_1 to _7 use per-level base and turret models,
	 * and levels 8 up to maxWizardRocketsLevel use the ring layout.
	 */
	public static int	maxWizardRocketsBaseLevel	= 7;
	public static int	maxPoisonDartBaseLevel		= 6;
	public static int	maxPoisonDartFlowerLevel	= 19;
	public static int	maxIceCatapultBaseLevel		= 4;
	public static int	maxAbyssalBaseLevel			= 6;
	public static int	maxAbyssalRunesLevel		= 15;
	/**
	 * Lower bounds rather than maxima: the mind flayer loop starts at 12 and the lightning coil
	 * loop at 21. So MIND_FLAYER_TOWER_1 to _11 and LIGHTNING_COIL_1 to _20 are never registered,
	 * and lookup returns EMPTY for them.
	 */
	public static int	startMindFlayerTowerLevel	= 12;
	public static int	startLightningCoilLevel		= 21;
	public static int	maxWallLevel				= 15;
	public static int	maxTrapShopSilverLevel		= 6;
	public static int	maxTrapShopLevel			= 15;
	public static int	maxKingdomCastleLevel		= 5;
	public static int	maxGoldMineLevel			= 15;
	public static int	maxGoldHoardLevel			= 14;
	public static int	maxIronQuarryLevel			= 15;
	public static int	maxIronPitLevel				= 14;
	public static int	maxMithrilMineLevel			= 10;
	public static int	maxMithrilStorageLevel		= 14;

	/**
	 * Returns the registered set for an exact key, or EMPTY when the key is null, empty or absent,
	 * so callers can read fields without a null check on the result. The returned object is the
	 * registry's own instance, shared by every caller of the same key.
	 */
	public static ArtAssetSet lookup( String key )
	{
		ArtAssetSet result;
		// The null test comes first so isEmpty is never called on null; an empty key skips the map
		// entirely.
		if ( key == null || key.isEmpty() )
			result = EMPTY;
		else
		{
			// HashMap.get returns null for an unknown key. Matching is exact and case-sensitive,
			// so "keep_5" misses even though "KEEP_5" exists.
			result = registry.get( key );
			// Turns a miss into the shared EMPTY instance, whose fields are all null.
			if ( result == null )
				result = EMPTY;
		}
		return result;
	}

	/**
	 * Registers every building entry. Most building types get one loop from level 1 to their max
	 * field, then a single-pass loop that adds level 31. Keys follow the pattern TYPE_level, built
	 * with String.format("..._%d", i). A later put with the same key would replace the earlier
	 * entry.
	 */
	private static void registerBuildings()
	{

		// Particular buildings
		registry.put( "BUILDERS_HUT", new ArtAssetSet( "buildings/Builder_Hut.sm", "buildings/Builder_Hut.etcx", "buildings/Builder_Hut_Ground.cim" ) );
		// Uses the three-argument constructor, then fills the coin, snow, winter and dark
		// variants, which the generated keep levels below do not share.
		ArtAssetSet orcKeep = new ArtAssetSet( "buildings/City_Center.sm,buildings/City_Center_Flag.kan,buildings/City_Center_Door.kan",
				"buildings/Orc_City_Center.etcx,buildings/Warcamp_Level5.etcx,buildings/Orc_City_Center.etcx",
				"buildings/City_Center_Ground.cim" );
		orcKeep.coinModelFiles = "buildings/Dragon_City_Center.sm,buildings/Dragon_City_Center_Coins.sm";
		orcKeep.coinTextureFiles = "buildings/Dragon_City_Center.etcx,buildings/Dragon_City_Center_Coins.cim";
		orcKeep.snowModelFiles = "buildings/City_Center_Yeti.sm,buildings/City_Center.sm,buildings/City_Center_Flag.kan";
		orcKeep.winterTextureFiles = "buildings/City_Center_Yeti.etcx,buildings/Orc_City_Center.etcx,buildings/Warcamp_Level5.etcx,";
		orcKeep.darkTextureFiles = "buildings/Castle_Dark.etcx,buildings/Castle_Dark.etcx,buildings/Warcamp_Level1.etcx";
		registry.put( "ORC_KEEP", orcKeep );

		// Keep
		int i;
		// Levels 1 to 26 (a literal bound, not maxKeepLevel) pair each keep with the war camp
		// texture of the same level. For example, KEEP_12 gets City_Center_Level12,
		// Warcamp_Level12, City_Center_Level12.
		for ( i = 1; i <= 26; i++ )
		{
			String keepKey = String.format( "KEEP_%d", i );
			// %1$d refers to the first argument each time, so one argument fills all three slots.
			String keepTextureFiles = String.format( "buildings/City_Center_Level%1$d.etcx,buildings/Warcamp_Level%1$d.etcx,buildings/City_Center_Level%1$d.etcx", i );
			ArtAssetSet asset = new ArtAssetSet( "buildings/City_Center.sm,buildings/City_Center_Flag.kan,buildings/City_Center_Door.kan", keepTextureFiles,
					"buildings/City_Center_Ground.cim", 3 );
			// Snow models are the three base models plus City_Center_Snow.sm, four entries in all.
			asset.snowModelFiles = "buildings/City_Center.sm,buildings/City_Center_Flag.kan,buildings/City_Center_Door.kan"
					+ ",buildings/City_Center_Snow.sm";
			// Winter textures are the level's three base textures plus City_Center_Snow.etcx, so
			// the list holds four entries, as snowModelFiles does.
			asset.winterTextureFiles = keepTextureFiles + ",buildings/City_Center_Snow.etcx";
			registry.put( keepKey, asset );
		}
		
		// Levels 27 up to maxKeepLevel (28) take the war camp texture two levels higher: KEEP_27
		// uses Warcamp_Level29 and KEEP_28 uses Warcamp_Level30, while the City_Center textures
		// keep the keep's own level.
		for ( i = 27; i <= maxKeepLevel; i++ )
		{
			String keepKey = String.format( "KEEP_%d", i );
			// %1$d is the keep level i and %2$d is i + 2.
			String keepTextureFiles = String.format( "buildings/City_Center_Level%1$d.etcx,buildings/Warcamp_Level%2$d.etcx,buildings/City_Center_Level%1$d.etcx", i,
					i + 2 );
			ArtAssetSet asset = new ArtAssetSet( "buildings/City_Center.sm,buildings/City_Center_Flag.kan,buildings/City_Center_Door.kan", keepTextureFiles,
					"buildings/City_Center_Ground.cim", 3 );
			asset.snowModelFiles = "buildings/City_Center.sm,buildings/City_Center_Flag.kan,buildings/City_Center_Door.kan"
					+ ",buildings/City_Center_Snow.sm";
			asset.winterTextureFiles = keepTextureFiles + ",buildings/City_Center_Snow.etcx";
			registry.put( keepKey, asset );
		}

		// Single pass with i = 31: both format arguments are 31, so KEEP_31 uses
		// City_Center_Level31 and Warcamp_Level31.
		for ( i = maxLevel; i <= maxLevel; i++ )
		{
			String keepKey = String.format( "KEEP_%d", i );
			String keepTextureFiles = String.format( "buildings/City_Center_Level%1$d.etcx,buildings/Warcamp_Level%2$d.etcx,buildings/City_Center_Level%1$d.etcx", i, i );
			ArtAssetSet asset = new ArtAssetSet( "buildings/City_Center.sm,buildings/City_Center_Flag.kan,buildings/City_Center_Door.kan", keepTextureFiles,
					"buildings/City_Center_Ground.cim", 3 );
			asset.snowModelFiles = "buildings/City_Center.sm,buildings/City_Center_Flag.kan,buildings/City_Center_Door.kan"
					+ ",buildings/City_Center_Snow.sm";
			asset.winterTextureFiles = keepTextureFiles + ",buildings/City_Center_Snow.etcx";
			registry.put( keepKey, asset );
		}

		// Barracks
		for ( i = 1; i <= maxBarracksLevel; i++ )
		{
			// Barracks levels 1 to 30 list the same level texture twice, once for each of the two
			// models (Barracks.sm and Barracks_Flag.kan).
			String barracksKey = String.format( "BARRACKS_%d", i );
			String barracksBaseFiles = String.format( "buildings/Barracks_Level%1$d.etcx,buildings/Barracks_Level%1$d.etcx", i );
			registry.put( barracksKey,
					new ArtAssetSet( "buildings/Barracks.sm,buildings/Barracks_Flag.kan", barracksBaseFiles, "buildings/Barracks_Ground.cim", 3 ) );
		}

		// Adds BARRACKS_31 with the same layout as the loop above.
		for ( i = maxLevel; i <= maxLevel; i++ )
		{
			String barracksKey = String.format( "BARRACKS_%d", i );
			String barracksBaseFiles = String.format( "buildings/Barracks_Level%1$d.etcx,buildings/Barracks_Level%1$d.etcx", i );
			registry.put( barracksKey,
					new ArtAssetSet( "buildings/Barracks.sm,buildings/Barracks_Flag.kan", barracksBaseFiles, "buildings/Barracks_Ground.cim", 3 ) );
		}

		// War camp
		for ( i = 1; i <= maxWarCampLevel; i++ )
		{
			// War camp levels 1 to 30 follow the barracks pattern: one level texture listed twice
			// for the base model and the flag.
			String warKey = String.format( "WAR_CAMP_%d", i );
			String warFiles = String.format( "buildings/Warcamp_Level%1$d.etcx,buildings/Warcamp_Level%1$d.etcx", i );
			registry.put( warKey, new ArtAssetSet( "buildings/Warcamp_Base.sm,buildings/Warcamp_Flag.kan", warFiles, "buildings/Warcamp_Ground.cim", 3 ) );
		}

		// Adds WAR_CAMP_31 in the same form.
		for ( i = maxLevel; i <= maxLevel; i++ )
		{
			String warKey = String.format( "WAR_CAMP_%d", i );
			String warFiles = String.format( "buildings/Warcamp_Level%1$d.etcx,buildings/Warcamp_Level%1$d.etcx", i );
			registry.put( warKey, new ArtAssetSet( "buildings/Warcamp_Base.sm,buildings/Warcamp_Flag.kan", warFiles, "buildings/Warcamp_Ground.cim", 3 ) );
		}

		// Training grounds
		for ( i = 1; i <= 24; i++ )
		{
			// Levels 1 to 24 pair the training grounds texture with the war camp texture of the
			// same level. For example, TRAINING_GROUNDS_10 uses Training_Grounds_Level10 and
			// Warcamp_Level10.
			String trainingKey = String.format( "TRAINING_GROUNDS_%d", i );
			String trainingFiles = String.format( "buildings/Training_Grounds_Level%1$d.etcx,buildings/Warcamp_Level%1$d.etcx", i );
			registry.put( trainingKey,
					new ArtAssetSet( "buildings/Training_Grounds.sm,buildings/Training_Grounds_Flag.kan", trainingFiles, "buildings/Training_Grounds_Ground.cim", 3 ) );
		}

		// Registers TRAINING_GROUNDS_25 up to maxTrainingGroundsLevel (26), continuing the range
		// of the loop above.
		for ( i = 25; i <= maxTrainingGroundsLevel; i++ )
		{
			String trainingKey = String.format( "TRAINING_GROUNDS_%d", i );
			String trainingFiles = String.format( "buildings/Training_Grounds_Level%1$d.etcx,buildings/Warcamp_Level%1$d.etcx", i, i + 4 );
			registry.put( trainingKey,
					new ArtAssetSet( "buildings/Training_Grounds.sm,buildings/Training_Grounds_Flag.kan", trainingFiles, "buildings/Training_Grounds_Ground.cim", 3 ) );
		}

		// Adds TRAINING_GROUNDS_31.
		for ( i = maxLevel; i <= maxLevel; i++ )
		{
			String trainingKey = String.format( "TRAINING_GROUNDS_%d", i );
			String trainingFiles = String.format( "buildings/Training_Grounds_Level%1$d.etcx,buildings/Warcamp_Level%1$d.etcx", i );
			registry.put( trainingKey,
					new ArtAssetSet( "buildings/Training_Grounds.sm,buildings/Training_Grounds_Flag.kan", trainingFiles, "buildings/Training_Grounds_Ground.cim", 3 ) );
		}

		// Walls
		ArtAssetSet wall;
		// Walls set four separate fields instead of using a constructor: the post model and
		// texture go in modelFiles and textureFiles, the segment files in wallModelFiles and
		// wallTextureFiles. There is no level-31 pass for walls.
		for ( i = 1; i <= maxWallLevel; i++ )
		{
			wall = new ArtAssetSet();
			String wallKey = String.format( "WALL_%d", i );
			// Model levels are capped at 11 while textures follow the real level. For example,
			// WALL_14 gets Wall_Post_Level11.sm but Wall_Post_Level14.etcx, so levels 12 to 15
			// share the level-11 post model.
			wall.modelFiles = String.format( "buildings/Wall_Post_Level%d.sm", Math.min( 11, i ) );
			wall.textureFiles = String.format( "buildings/Wall_Post_Level%d.etcx", i );
			// The same cap of 11 applies to the segment model, while Wall_Level%d.etcx keeps the
			// real level.
			wall.wallModelFiles = String.format( "buildings/Wall_Level%d.sm", Math.min( 11, i ) );
			wall.wallTextureFiles = String.format( "buildings/Wall_Level%d.etcx", i );
			registry.put( wallKey, wall );
		}

		// Trap shop
		for ( i = 1; i <= maxTrapShopSilverLevel; i++ )
		{
			// Trap shop levels 1 to maxTrapShopSilverLevel (6) each get their own building model
			// with the silver gear animation; all levels share one texture, listed twice.
			String trapKey = String.format( "TRAP_SHOP_%d", i );
			String trapFiles = String.format( "buildings/Trap_Shop%d.sm,buildings/Trap_Shop_Silver_Gear.kan", i );
			registry.put( trapKey, new ArtAssetSet( trapFiles, "buildings/Trap_Shop.etcx,buildings/Trap_Shop.etcx", "buildings/Trap_Shop_Ground.cim", 3 ) );
		}
		// Levels 7 to 15 switch to the gold gear. Here %1$d and %d format the same single
		// argument.
		for ( i = maxTrapShopSilverLevel + 1; i <= maxTrapShopLevel; i++ )
		{
			String trapKey = String.format( "TRAP_SHOP_%d", i );
			String trapFiles = String.format( "buildings/Trap_Shop%1$d.sm,buildings/Trap_Shop_Gold_Gear.kan", i );
			registry.put( trapKey, new ArtAssetSet( trapFiles, "buildings/Trap_Shop.etcx,buildings/Trap_Shop.etcx", "buildings/Trap_Shop_Ground.cim", 3 ) );
		}

		// Kingdom castle
		ArtAssetSet unbuiltSet = new ArtAssetSet( "buildings/Castle_Unbuilt_Leaves.sm,buildings/Castle_Unbuilt.sm", "buildings/Castle_Leaves.cim,buildings/Castle.etcx",
				"buildings/Castle_Ground_Level1.cim", 3 );
		// Level 0 is the unbuilt castle. It uses its own leaves and unbuilt models, the level-1
		// ground and the level-1 war camp dark texture.
		unbuiltSet.darkTextureFiles = "buildings/Castle_Dark.etcx,buildings/Castle_Dark.etcx,buildings/Warcamp_Level1.etcx";
		unbuiltSet.unbuiltModelFile = "buildings/Castle_Unbuilt.sm";
		unbuiltSet.castleTextureFile = "buildings/Castle.etcx";
		// The key suffix 0 lets callers ask for the unbuilt state the same way as a built level.
		registry.put( "KINGDOM_CASTLE_0", unbuiltSet );
		// Built castle levels 1 to maxKingdomCastleLevel (5). Each gets a per-level castle model
		// plus door and flag, the shared Castle.etcx texture, and the war camp texture of the same
		// level.
		for ( i = 1; i <= maxKingdomCastleLevel; i++ )
		{
			String castleKey = String.format( "KINGDOM_CASTLE_%d", i );
			String castleModelFiles = String.format( "buildings/Castle_Level%d.sm,buildings/Castle_Door.kan,buildings/Castle_Flag.kan", i );
			String castleTextureFiles = String.format( "buildings/Castle.etcx,buildings/Castle.etcx,buildings/Warcamp_Level%d.etcx", i );
			// Picks the ground image by threshold: levels 1 and 2 use ground 1, level 3 uses
			// ground 3, and levels 4 and 5 use ground 4. The second line overrides the first only
			// when i >= 4.
			int groundLevel = ( i >= 3 ) ? 3 : 1;
			groundLevel = ( i >= 4 ) ? 4 : groundLevel;
			String groundFiles = String.format( "buildings/Castle_Ground_Level%d.cim", groundLevel );

			ArtAssetSet castle = new ArtAssetSet( castleModelFiles, castleTextureFiles, groundFiles, 3 );
			// The dark variant swaps both castle textures for Castle_Dark and keeps the same
			// per-level war camp texture.
			castle.darkTextureFiles = String.format( "buildings/Castle_Dark.etcx,buildings/Castle_Dark.etcx,buildings/Warcamp_Level%d.etcx", i );
			castle.unbuiltModelFile = "buildings/Castle_Unbuilt.sm";
			castle.castleTextureFile = "buildings/Castle.etcx";
			registry.put( castleKey, castle );
		}

		// Hero altar
		String heroAltarKey = String.format( "HERO_ALTAR_%d", 1 );
		// Only level 1 of the hero altar is registered. The literal 1 passed to format gives
		// HERO_ALTAR_1 and Hero_Altar_Level1.etcx, so any other level makes lookup return EMPTY.
		String heroAltarFiles = String.format( "buildings/Hero_Altar_Level%d.etcx", 1 );
		ArtAssetSet heroAltar = new ArtAssetSet( "buildings/Hero_Altar.sm", heroAltarFiles, "3x3_Grass.cim", 3 );

		registry.put( heroAltarKey, heroAltar );

		// Gold mines
		for ( i = 1; i <= maxGoldMineLevel; i++ )
		{
			// Gold mine levels 1 to 15 share a base model, a cart and a fill animation, and list
			// the same per-level texture three times, once for each model.
			String goldKey = String.format( "GOLD_MINE_%d", i );
			String goldMineFiles = String.format( "buildings/Gold_Mine_Level%1$d.etcx,buildings/Gold_Mine_Level%1$d.etcx,buildings/Gold_Mine_Level%1$d.etcx", i );
			ArtAssetSet asset = new ArtAssetSet( "buildings/Gold_Mine_Base.sm,buildings/Gold_Mine_Cart.kan,buildings/Gold_Mine_Fill.kan", goldMineFiles,
					"buildings/Gold_Mine_Ground.cim", 3 );
			registry.put( goldKey, asset );
		}
		for ( i = 1; i <= maxGoldHoardLevel; i++ )
		{
			// Gold hoard levels 1 to 14 use one animated model and one per-level texture.
			String goldKey = String.format( "GOLD_HOARD_%d", i );
			String goldStorageFiles = String.format( "buildings/Gold_Storage_Level%d.etcx", i );
			ArtAssetSet asset = new ArtAssetSet( "buildings/Gold_Storage.kan", goldStorageFiles, "buildings/Gold_Storage_Ground.cim", 3 );
			registry.put( goldKey, asset );
		}

		// Iron mines
		for ( i = 1; i <= maxIronQuarryLevel; i++ )
		{
			// Same three-model, three-texture layout as the gold mine, with an arm animation in
			// place of the cart.
			String ironQuarryKey = String.format( "IRON_QUARRY_%d", i );
			String ironQuarryFiles = String.format( "buildings/Iron_Quarry_Level%1$d.etcx,buildings/Iron_Quarry_Level%1$d.etcx,buildings/Iron_Quarry_Level%1$d.etcx", i );
			ArtAssetSet quarry = new ArtAssetSet( "buildings/Iron_Quarry_Base.sm,buildings/Iron_Quarry_Arm.kan,buildings/Iron_Quarry_Fill.kan", ironQuarryFiles,
					"buildings/Iron_Quarry_Ground.cim", 3 );
			registry.put( ironQuarryKey, quarry );
		}
		for ( i = 1; i <= maxIronPitLevel; i++ )
		{
			// Iron pit levels 1 to 14 use Iron_Stockpile files, one model and one per-level
			// texture.
			String ironPitKey = String.format( "IRON_PIT_%d", i );
			String ironPitFiles = String.format( "buildings/Iron_Stockpile_Level%d.etcx", i );
			ArtAssetSet asset = new ArtAssetSet( "buildings/Iron_Stockpile.kan", ironPitFiles, "buildings/Iron_Stockpile_Ground.cim", 3 );
			registry.put( ironPitKey, asset );
		}

		// MITHRIL MINE
		for ( i = 1; i <= maxMithrilMineLevel; i++ )
		{
			// Mithril mine and mithril storage use the generic 3x3_Grass.cim ground rather than a
			// building-specific one.
			String mithrilMineKey = String.format( "MITHRIL_MINE_%d", i );
			String mithrilMineFiles = String.format( "buildings/Mithril_Mine_Level%d.etcx", i );
			ArtAssetSet asset = new ArtAssetSet( "buildings/Mithril_Mine.kan", mithrilMineFiles, "3x3_Grass.cim", 3 );
			registry.put( mithrilMineKey, asset );
		}

		// MITHRIL Storage
		for ( i = 1; i <= maxMithrilStorageLevel; i++ )
		{
			String mithrilStorageKey = String.format( "MITHRIL_STORAGE_%d", i );
			String mithrilStorageFiles = String.format( "buildings/Mithril_Storage_Level%d.etcx", i );
			ArtAssetSet asset = new ArtAssetSet( "buildings/Mithril_Storage.kan", mithrilStorageFiles, "3x3_Grass.cim", 3 );
			registry.put( mithrilStorageKey, asset );
		}

		// Ballistas
		for ( i = 1; i <= maxBallistaLevel; i++ )
		{
			// Ballista levels 1 to 29: a base model and an animated top, with the level texture
			// listed twice.
			String ballistaKey = String.format( "BALLISTA_%d", i );
			String ballistaFiles = String.format( "buildings/Ballista_Level%1$d.etcx,buildings/Ballista_Level%1$d.etcx", i );
			registry.put( ballistaKey, new ArtAssetSet( "buildings/Ballista_Base.sm,buildings/Ballista.kan", ballistaFiles, "buildings/Ballista_Ground.cim", 3 ) );
		}

		// Adds BALLISTA_31.
		for ( i = maxLevel; i <= maxLevel; i++ )
		{
			String ballistaKey = String.format( "BALLISTA_%d", i );
			String ballistaFiles = String.format( "buildings/Ballista_Level%1$d.etcx,buildings/Ballista_Level%1$d.etcx", i );
			registry.put( ballistaKey, new ArtAssetSet( "buildings/Ballista_Base.sm,buildings/Ballista.kan", ballistaFiles, "buildings/Ballista_Ground.cim", 3 ) );
		}

		// Sniper ballistas reuse the ballista ground image.
		for ( i = 1; i <= maxSniperBallistaLevel; i++ )
		{
			String ballistaKey = String.format( "SNIPER_BALLISTA_%d", i );
			// Math.max raises the texture level to at least 7. For example, SNIPER_BALLISTA_3 uses
			// Sniper_Ballista_Level7.etcx, while level 20 uses Level20.
			String ballistaFiles = String.format( "buildings/Sniper_Ballista_Level%d.etcx", Math.max( 7, i ) );
			registry.put( ballistaKey, new ArtAssetSet( "buildings/Sniper_Ballista.sm", ballistaFiles, "buildings/Ballista_Ground.cim", 3 ) );
		}

		for ( i = maxLevel; i <= maxLevel; i++ )
		{
			String ballistaKey = String.format( "SNIPER_BALLISTA_%d", i );
			// For level 31, Math.max(7, 31) leaves 31.
			String ballistaFiles = String.format( "buildings/Sniper_Ballista_Level%d.etcx", Math.max( 7, i ) );
			registry.put( ballistaKey, new ArtAssetSet( "buildings/Sniper_Ballista.sm", ballistaFiles, "buildings/Ballista_Ground.cim", 3 ) );
		}

		// Archer towers
		for ( i = 1; i <= maxArcherTowerLevel; i++ )
		{
			String towerKey = String.format( "ARCHER_TOWER_%d", i );
			// Like the training grounds, each archer tower level pairs its texture with the war
			// camp texture of the same level for the flag.
			String towerFiles = String.format( "buildings/Archer_Tower_Level%1$d.etcx,buildings/Warcamp_Level%1$d.etcx", i );
			registry.put( towerKey,
					new ArtAssetSet( "buildings/Archer_Tower.sm,buildings/Archer_Tower_Flag.kan", towerFiles, "buildings/Archer_Tower_Ground.cim", 3 ) );
		}

		for ( i = maxLevel; i <= maxLevel; i++ )
		{
			// Adds ARCHER_TOWER_31 with Warcamp_Level31.
			String towerKey = String.format( "ARCHER_TOWER_%d", i );
			String towerFiles = String.format( "buildings/Archer_Tower_Level%1$d.etcx,buildings/Warcamp_Level%1$d.etcx", i );
			registry.put( towerKey,
					new ArtAssetSet( "buildings/Archer_Tower.sm,buildings/Archer_Tower_Flag.kan", towerFiles, "buildings/Archer_Tower_Ground.cim", 3 ) );
		}

		for ( i = 1; i <= maxAmazonTowerLevel; i++ )
		{
			// Amazon towers reuse the archer tower textures and ground with their own model.
			String amazonTowerKey = String.format( "AMAZON_TOWER_%d", i );
			// The texture level is at least 8: AMAZON_TOWER_5 uses Archer_Tower_Level8.etcx, and
			// AMAZON_TOWER_12 uses Level12.
			String amazonTowerFiles = String.format( "buildings/Archer_Tower_Level%d.etcx", Math.max( 8, i ) );
			registry.put( amazonTowerKey, new ArtAssetSet( "buildings/Amazon_Tower.sm", amazonTowerFiles, "buildings/Archer_Tower_Ground.cim", 3 ) );
		}

		for ( i = maxLevel; i <= maxLevel; i++ )
		{
			String amazonTowerKey = String.format( "AMAZON_TOWER_%d", i );
			String amazonTowerFiles = String.format( "buildings/Archer_Tower_Level%d.etcx", Math.max( 8, i ) );
			registry.put( amazonTowerKey, new ArtAssetSet( "buildings/Amazon_Tower.sm", amazonTowerFiles, "buildings/Archer_Tower_Ground.cim", 3 ) );
		}

		// Trebuchet

		for ( i = 1; i <= maxTrebuchetLevel; i++ )
		{
			// Trebuchet levels 1 to 26: a base model plus an animated arm, with the level texture
			// listed twice.
			String trebKey = String.format( "TREBUCHET_%d", i );
			String trebFiles = String.format( "buildings/Trebuchet_Level%1$d.etcx,buildings/Trebuchet_Level%1$d.etcx", i );
			registry.put( trebKey, new ArtAssetSet( "buildings/Trebuchet_Base.sm,buildings/Trebuchet.kan", trebFiles, "buildings/Trebuchet_Ground.cim", 3 ) );
		}

		// Adds TREBUCHET_31.
		for ( i = maxLevel; i <= maxLevel; i++ )
		{
			String trebKey = String.format( "TREBUCHET_%d", i );
			String trebFiles = String.format( "buildings/Trebuchet_Level%1$d.etcx,buildings/Trebuchet_Level%1$d.etcx", i );
			registry.put( trebKey, new ArtAssetSet( "buildings/Trebuchet_Base.sm,buildings/Trebuchet.kan", trebFiles, "buildings/Trebuchet_Ground.cim", 3 ) );
		}

		// Cluster trebuchets
		for ( i = 1; i <= maxClusterTrebuchetLevel; i++ )
		{
			// Cluster trebuchets use the Lightning_Trebuchet files with the trebuchet ground.
			String clusterTrebKey = String.format( "CLUSTER_TREBUCHET_%d", i );
			// The texture level is at least 9: CLUSTER_TREBUCHET_4 uses
			// Lightning_Trebuchet_Level9.etcx.
			String clusterTrebFiles = String.format( "buildings/Lightning_Trebuchet_Level%d.etcx", Math.max( 9, i ) );
			registry.put( clusterTrebKey, new ArtAssetSet( "buildings/Lightning_Trebuchet.kan", clusterTrebFiles, "buildings/Trebuchet_Ground.cim", 3 ) );
		}

		for ( i = maxLevel; i <= maxLevel; i++ )
		{
			String clusterTrebKey = String.format( "CLUSTER_TREBUCHET_%d", i );
			String clusterTrebFiles = String.format( "buildings/Lightning_Trebuchet_Level%d.etcx", Math.max( 9, i ) );
			registry.put( clusterTrebKey, new ArtAssetSet( "buildings/Lightning_Trebuchet.kan", clusterTrebFiles, "buildings/Trebuchet_Ground.cim", 3 ) );
		}

		// Wizard spires
		for ( i = 1; i <= maxWizardSpireLevel; i++ )
		{
			// Wizard spire levels 1 to 25: one model and a per-level texture.
			String wizKey = String.format( "WIZARD_SPIRE_%d", i );
			String wizFiles = String.format( "buildings/Wizard_Tower_Level%d.etcx", i );
			registry.put( wizKey, new ArtAssetSet( "buildings/Wizard_Tower.sm", wizFiles, "buildings/Wizard_Tower_Ground.cim", 3 ) );
		}

		// Adds WIZARD_SPIRE_31.
		for ( i = maxLevel; i <= maxLevel; i++ )
		{
			String wizKey = String.format( "WIZARD_SPIRE_%d", i );
			String wizFiles = String.format( "buildings/Wizard_Tower_Level%d.etcx", i );
			registry.put( wizKey, new ArtAssetSet( "buildings/Wizard_Tower.sm", wizFiles, "buildings/Wizard_Tower_Ground.cim", 3 ) );
		}

		// Wizard rockets
		for ( i = 1; i <= maxWizardRocketsBaseLevel; i++ )
		{
			// Base-style rockets, levels 1 to 7: all three files are named in modelFiles, and the
			// textures are shared.
			String rocketsKey = String.format( "WIZARD_ROCKETS_%d", i );
			// Level 2 reuses the level-1 base model while the turret follows i. For example,
			// WIZARD_ROCKETS_2 uses Rockets_Base_Level1.sm and Rockets_Turret_Level2.kan.
			String rocketsFiles = String.format( "buildings/Rockets_Base_Level%1$d.sm,buildings/Rockets_Turret_Level%2$d.kan", ( i == 2 ) ? 1 : i, i );
			registry.put( rocketsKey,
					new ArtAssetSet( rocketsFiles, "buildings/Rockets.etcx,buildings/Rockets.etcx", "buildings/Rockets_Ground_Level1.cim", 3 ) );
		}

		// Ring-style rockets from level 8 up to maxWizardRocketsLevel (26) add a per-level ring
		// model with its own texture and use the level-8 ground.
		for ( i = maxWizardRocketsBaseLevel + 1; i <= maxWizardRocketsLevel; i++ )
		{
			String rocketsKey = String.format( "WIZARD_ROCKETS_%d", i );
			// The base model steps in bands: i = 8 or 9 uses base 8, i = 10 to 12 uses base 10,
			// and i >= 13 uses base 13. For example, i = 11 gives Rockets_Base_Level10.sm with
			// Rockets_Ring_Level11.sm.
			int baseLevel = i < 10 ? 8 : 10;
			baseLevel = ( i >= 13 ) ? 13 : baseLevel;
			String rocketsFiles = String.format( "buildings/Rockets_Base_Level%1$d.sm,buildings/Rockets_Turret_Level8.kan,buildings/Rockets_Ring_Level%2$d.sm", baseLevel, i );
			registry.put( rocketsKey, new ArtAssetSet( rocketsFiles, "buildings/Rockets.etcx,buildings/Rockets.etcx,buildings/Rockets_Rings.etcx",
					"buildings/Rockets_Ground_Level8.cim", 3 ) );
		}

		for ( i = maxLevel; i <= maxLevel; i++ )
		{
			String rocketsKey = String.format( "WIZARD_ROCKETS_%d", i );
			// For i = 31 the band logic gives base 13, with Rockets_Ring_Level31.sm.
			int baseLevel = i < 10 ? 8 : 10;
			baseLevel = ( i >= 13 ) ? 13 : baseLevel;
			String rocketsFiles = String.format( "buildings/Rockets_Base_Level%1$d.sm,buildings/Rockets_Turret_Level8.kan,buildings/Rockets_Ring_Level%2$d.sm", baseLevel, i );
			registry.put( rocketsKey, new ArtAssetSet( rocketsFiles, "buildings/Rockets.etcx,buildings/Rockets.etcx,buildings/Rockets_Rings.etcx",
					"buildings/Rockets_Ground_Level8.cim", 3 ) );
		}

		// Lightning coil
		for ( i = startLightningCoilLevel; i <= maxLightningCoilLevel; i++ )
		{
			// Lightning coil levels run from startLightningCoilLevel (21) to 26, each with a
			// per-level texture.
			String coilKey = String.format( "LIGHTNING_COIL_%d", i );
			String coilFiles = String.format( "buildings/Lightning_Coil_Level%1$d.etcx", i );
			registry.put( coilKey, new ArtAssetSet( "buildings/Lightning_Coil.sm", coilFiles, "3x3_Grass_Shadow_Small.cim", 3 ) );
		}

		for ( i = maxLevel; i <= maxLevel; i++ )
		{
			String coilKey = String.format( "LIGHTNING_COIL_%d", i );
			String coilFiles = String.format( "buildings/Lightning_Coil_Level%1$d.etcx", i );
			// Adds LIGHTNING_COIL_31.
			registry.put( coilKey, new ArtAssetSet( "buildings/Lightning_Coil.sm", coilFiles, "3x3_Grass_Shadow_Small.cim", 3 ) );
		}

		// Poison dart
		for ( i = 1; i <= maxPoisonDartBaseLevel; i++ )
		{
			// Poison dart levels 1 to 6: a per-level model with one shared texture.
			String poisonKey = String.format( "POISON_DART_TOWER_%d", i );
			String modelFiles = String.format( "buildings/Poison_Dart_Tower_Level%1$d.sm", i );
			registry.put( poisonKey, new ArtAssetSet( modelFiles, "buildings/Poison_Dart_Tower.etcx", "buildings/Poison_Dart_Tower_Ground.cim", 3 ) );
		}

		// Levels 7 to maxPoisonDartFlowerLevel (19) add a flower model on top of the fixed level-7
		// tower, with a second texture for the flower.
		for ( i = maxPoisonDartBaseLevel + 1; i <= maxPoisonDartFlowerLevel; i++ )
		{
			String poisonKey = String.format( "POISON_DART_TOWER_%d", i );
			// The flower model level is capped at 17: levels 18 and 19 both use
			// Poison_Dart_Tower_Flower_Level17.sm.
			String modelFiles = String.format( "buildings/Poison_Dart_Tower_Level7.sm,buildings/Poison_Dart_Tower_Flower_Level%1$d.sm", ( i > 17 ) ? 17 : i );
			registry.put( poisonKey, new ArtAssetSet( modelFiles, "buildings/Poison_Dart_Tower.etcx,buildings/Poison_Dart_Tower_Flower.etcx",
					"buildings/Poison_Dart_Tower_Ground.cim", 3 ) );
		}

		// Levels 20 to 24 fix both models at tower 7 plus flower 20. The local string built here
		// holds per-level textures and is passed as the texture argument.
		for ( i = maxPoisonDartFlowerLevel + 1; i <= maxPoisonDartTowerLevel; i++ )
		{
			String poisonKey = String.format( "POISON_DART_TOWER_%d", i );
			// Names the same level texture twice, once for each of the two models.
			String modelFiles = String.format( "buildings/Poison_Dart_Tower_Level%1$d.etcx,buildings/Poison_Dart_Tower_Level%1$d.etcx", i );
			registry.put( poisonKey, new ArtAssetSet( "buildings/Poison_Dart_Tower_Level7.sm,buildings/Poison_Dart_Tower_Flower_Level20.sm", modelFiles,
					"buildings/Poison_Dart_Tower_Ground.cim", 3 ) );
		}

		// Adds POISON_DART_TOWER_31 in the level 20 to 24 form.
		for ( i = maxLevel; i <= maxLevel; i++ )
		{
			String poisonKey = String.format( "POISON_DART_TOWER_%d", i );
			String modelFiles = String.format( "buildings/Poison_Dart_Tower_Level%1$d.etcx,buildings/Poison_Dart_Tower_Level%1$d.etcx", i );
			registry.put( poisonKey, new ArtAssetSet( "buildings/Poison_Dart_Tower_Level7.sm,buildings/Poison_Dart_Tower_Flower_Level20.sm", modelFiles,
					"buildings/Poison_Dart_Tower_Ground.cim", 3 ) );
		}

		// Spike vine
		for ( i = 1; i <= maxSpikeVineTowerLevel; i++ )
		{
			// Spike vine tower levels 1 to 24: one model and a per-level texture.
			String vineKey = String.format( "SPIKE_VINE_TOWER_%d", i );
			String vineFiles = String.format( "buildings/Spiked_Vine_Tower_Level%d.etcx", i );
			registry.put( vineKey, new ArtAssetSet( "buildings/Spiked_Vine_Tower.sm", vineFiles, "buildings/Spiked_Vine_Tower_Ground.cim", 3 ) );
		}

		for ( i = maxLevel; i <= maxLevel; i++ )
		{
			// Adds SPIKE_VINE_TOWER_31.
			String vineKey = String.format( "SPIKE_VINE_TOWER_%d", i );
			String vineFiles = String.format( "buildings/Spiked_Vine_Tower_Level%d.etcx", i );
			registry.put( vineKey, new ArtAssetSet( "buildings/Spiked_Vine_Tower.sm", vineFiles, "buildings/Spiked_Vine_Tower_Ground.cim", 3 ) );
		}

		// Ice catapult
		for ( i = 1; i <= maxIceCatapultBaseLevel; i++ )
		{
			// Ice catapult levels 1 to 4: per-level body and arm models sharing one texture, on
			// the trebuchet ground.
			String iceCatKey = String.format( "ICE_CATAPULT_%d", i );
			String modelFiles = String.format( "buildings/Ice_Catapult_%1$d.sm,buildings/Ice_Catapult_Arm_%1$d.kan", i );
			registry.put( iceCatKey,
					new ArtAssetSet( modelFiles, "buildings/Ice_Catapult.etcx,buildings/Ice_Catapult.etcx", "buildings/Trebuchet_Ground.cim", 3 ) );
		}

		// Levels 5 to 12 keep the level-4 models and vary only the textures. The local string
		// passed as the texture argument holds the per-level texture twice. There is no level-31
		// pass for this building.
		for ( i = maxIceCatapultBaseLevel + 1; i <= maxIceCatapultLevel; i++ )
		{
			String iceCatKey = String.format( "ICE_CATAPULT_%d", i );
			String modelFiles = String.format( "buildings/Ice_Catapult_Level%1$d.etcx,buildings/Ice_Catapult_Level%1$d.etcx", i );
			registry.put( iceCatKey, new ArtAssetSet( "buildings/Ice_Catapult_4.sm,buildings/Ice_Catapult_Arm_4.kan", modelFiles, "buildings/Trebuchet_Ground.cim",
					3 ) );
		}

		// Net catapult
		for ( i = 1; i <= maxNetCatapultLevel; i++ )
		{
			// Net catapult levels 1 to 12, with no level-31 entry.
			String netCatKey = String.format( "NET_CATAPULT_%d", i );
			String netCatFiles = String.format( "buildings/Net_Catapult_Level%1$d.etcx", i );
			registry.put( netCatKey, new ArtAssetSet( "buildings/Net_Catapult.kan", netCatFiles, "3x3_Grass_Shadow.cim", 3 ) );
		}

		// Abyssal tower
		for ( i = 1; i <= maxAbyssalBaseLevel; i++ )
		{
			// Abyssal tower levels 1 to 6: a shared runes animation plus a per-level model, with
			// one texture listed twice.
			String abyssKey = String.format( "ABYSSAL_TOWER_%d", i );
			String modelFiles = String.format( "buildings/Eye_Tower_Runes.kan,buildings/Eye_Tower_Level%1$d.sm", i );
			registry.put( abyssKey, new ArtAssetSet( modelFiles, "buildings/Eye_Tower.etcx,buildings/Eye_Tower.etcx", "buildings/Eye_Tower_Ground.cim", 3 ) );
		}

		// Levels 7 to maxAbyssalRunesLevel (15) fix the models at runes plus Eye_Tower_Level6.sm
		// and vary the textures instead.
		for ( i = maxAbyssalBaseLevel + 1; i <= maxAbyssalRunesLevel; i++ )
		{
			String abyssKey = String.format( "ABYSSAL_TOWER_%d", i );
			// The texture level is capped at 13, so levels 14 and 15 reuse Eye_Tower_Level13.etcx.
			String modelFiles = String.format( "buildings/Eye_Tower_Level%1$d.etcx,buildings/Eye_Tower_Level%1$d.etcx", ( i > 13 ) ? 13 : i );
			registry.put( abyssKey,
					new ArtAssetSet( "buildings/Eye_Tower_Runes.kan,buildings/Eye_Tower_Level6.sm", modelFiles, "buildings/Eye_Tower_Ground.cim", 3 ) );
		}

		// Levels 16 to 19 use their own texture level, with no cap.
		for ( i = maxAbyssalRunesLevel + 1; i <= maxAbyssalTowerLevel; i++ )
		{
			String abyssKey = String.format( "ABYSSAL_TOWER_%d", i );
			String modelFiles = String.format( "buildings/Eye_Tower_Level%1$d.etcx,buildings/Eye_Tower_Level%1$d.etcx", i );
			registry.put( abyssKey,
					new ArtAssetSet( "buildings/Eye_Tower_Runes.kan,buildings/Eye_Tower_Level6.sm", modelFiles, "buildings/Eye_Tower_Ground.cim", 3 ) );
		}

		// Adds ABYSSAL_TOWER_31 in the uncapped form.
		for ( i = maxLevel; i <= maxLevel; i++ )
		{
			String abyssKey = String.format( "ABYSSAL_TOWER_%d", i );
			String modelFiles = String.format( "buildings/Eye_Tower_Level%1$d.etcx,buildings/Eye_Tower_Level%1$d.etcx", i );
			registry.put( abyssKey,
					new ArtAssetSet( "buildings/Eye_Tower_Runes.kan,buildings/Eye_Tower_Level6.sm", modelFiles, "buildings/Eye_Tower_Ground.cim", 3 ) );
		}

		// Lunar tower
		for ( i = 1; i <= maxLunarTowerLevel; i++ )
		{
			// Lunar tower levels 1 to 24, on the shared 3x3_Grass_Shadow ground.
			String lunarKey = String.format( "LUNAR_TOWER_%d", i );
			String lunarFiles = String.format( "buildings/Lunar_Tower_Level%1$d.etcx", i );
			registry.put( lunarKey, new ArtAssetSet( "buildings/Lunar_Tower.sm", lunarFiles, "3x3_Grass_Shadow.cim", 3 ) );
		}

		for ( i = maxLevel; i <= maxLevel; i++ )
		{
			String lunarKey = String.format( "LUNAR_TOWER_%d", i );
			String lunarFiles = String.format( "buildings/Lunar_Tower_Level%1$d.etcx", i );
			registry.put( lunarKey, new ArtAssetSet( "buildings/Lunar_Tower.sm", lunarFiles, "3x3_Grass_Shadow.cim", 3 ) );
		}

		// Reaper spires
		for ( i = 1; i <= maxReaperSpireLevel; i++ )
		{
			// Reaper spire levels 1 to 25, with the texture level raised to at least 17 by
			// Math.max. For example, REAPER_SPIRE_2 uses Reaper_Spire_Level17.etcx.
			String wizKey = String.format( "REAPER_SPIRE_%d", i );
			String wizFiles = String.format( "buildings/Reaper_Spire_Level%1$d.etcx", Math.max( 17, i ) );
			registry.put( wizKey, new ArtAssetSet( "buildings/Reaper_Spire.sm", wizFiles, "buildings/Reaper_Spire_Ground.cim", 3 ) );
		}

		for ( i = maxLevel; i <= maxLevel; i++ )
		{
			String wizKey = String.format( "REAPER_SPIRE_%d", i );
			String wizFiles = String.format( "buildings/Reaper_Spire_Level%1$d.etcx", Math.max( 17, i ) );
			registry.put( wizKey, new ArtAssetSet( "buildings/Reaper_Spire.sm", wizFiles, "buildings/Reaper_Spire_Ground.cim", 3 ) );
		}

		// Silence tower
		for ( i = 1; i <= maxSilenceTowerLevel; i++ )
		{
			// Silence tower levels 1 to 17 reuse the archer tower ground.
			String wizKey = String.format( "SILENCE_TOWER_%d", i );
			String wizFiles = String.format( "buildings/Silence_Tower_Level%d.etcx", i );
			registry.put( wizKey, new ArtAssetSet( "buildings/Silence_Tower.sm", wizFiles, "buildings/Archer_Tower_Ground.cim", 3 ) );
		}

		for ( i = maxLevel; i <= maxLevel; i++ )
		{
			String wizKey = String.format( "SILENCE_TOWER_%d", i );
			String wizFiles = String.format( "buildings/Silence_Tower_Level%d.etcx", i );
			registry.put( wizKey, new ArtAssetSet( "buildings/Silence_Tower.sm", wizFiles, "buildings/Archer_Tower_Ground.cim", 3 ) );
		}

		// Dragon Sentinel
		for ( i = 1; i <= maxDragonSentinelLevel; i++ )
		{
			// Dragon sentinel levels 1 to 8: base and head models, with the level texture twice,
			// on the wizard tower ground.
			String wizKey = String.format( "DRAGON_SENTINEL_%d", i );
			String wizFiles = String.format( "buildings/Dragon_Sentinel_Level%1$d.etcx,buildings/Dragon_Sentinel_Level%1$d.etcx", i );
			registry.put( wizKey,
					new ArtAssetSet( "buildings/Dragon_Sentinel_Base.sm,buildings/Dragon_Sentinel_Head.sm", wizFiles, "buildings/Wizard_Tower_Ground.cim", 3 ) );
		}

		for ( i = maxLevel; i <= maxLevel; i++ )
		{
			String wizKey = String.format( "DRAGON_SENTINEL_%d", i );
			String wizFiles = String.format( "buildings/Dragon_Sentinel_Level%1$d.etcx,buildings/Dragon_Sentinel_Level%1$d.etcx", i );
			registry.put( wizKey,
					new ArtAssetSet( "buildings/Dragon_Sentinel_Base.sm,buildings/Dragon_Sentinel_Head.sm", wizFiles, "buildings/Wizard_Tower_Ground.cim", 3 ) );
		}

		// Golem Sentinel
		for ( i = 1; i <= maxGolemSentinelLevel; i++ )
		{
			// Golem sentinel levels 1 to 8: one animated model.
			String golemKey = String.format( "GOLEM_SENTINEL_%d", i );
			String golemFiles = String.format( "buildings/Golem_Sentinel_Level%1$d.etcx", i );
			registry.put( golemKey, new ArtAssetSet( "buildings/Golem_Sentinel.kan", golemFiles, "3x3_Grass_Shadow.cim", 3 ) );
		}

		for ( i = maxLevel; i <= maxLevel; i++ )
		{
			String golemKey = String.format( "GOLEM_SENTINEL_%d", i );
			String golemFiles = String.format( "buildings/Golem_Sentinel_Level%1$d.etcx", i );
			registry.put( golemKey, new ArtAssetSet( "buildings/Golem_Sentinel.kan", golemFiles, "3x3_Grass_Shadow.cim", 3 ) );
		}

		// Mind flayer
		for ( i = startMindFlayerTowerLevel; i <= maxMindFlayerTowerLevel; i++ )
		{
			// Starts at startMindFlayerTowerLevel (12), so only levels 12 to 17 and 31 exist.
			String flayerKey = String.format( "MIND_FLAYER_TOWER_%d", i );
			String flayerFiles = String.format( "buildings/Mind_Flayer_Tower_Level%1$d.etcx", i );
			registry.put( flayerKey, new ArtAssetSet( "buildings/Mind_Flayer_Tower.kan", flayerFiles, "buildings/Archer_Tower_Ground.cim", 3 ) );
		}

		for ( i = maxLevel; i <= maxLevel; i++ )
		{
			String flayerKey = String.format( "MIND_FLAYER_TOWER_%d", i );
			String flayerFiles = String.format( "buildings/Mind_Flayer_Tower_Level%1$d.etcx", i );
			registry.put( flayerKey, new ArtAssetSet( "buildings/Mind_Flayer_Tower.kan", flayerFiles, "buildings/Archer_Tower_Ground.cim", 3 ) );
		}

		// Skeleton tower
		for ( i = 1; i <= maxSkeletonTowerLevel; i++ )
		{
			// Skeleton tower levels 1 to 21.
			String skeletonKey = String.format( "SKELETON_TOWER_%d", i );
			String skeletonFiles = String.format( "buildings/Skeleton_Tower_Level%1$d.etcx", i );
			registry.put( skeletonKey, new ArtAssetSet( "buildings/Skeleton_Tower.sm", skeletonFiles, "3x3_Grass_Shadow.cim", 3 ) );
		}

		for ( i = maxLevel; i <= maxLevel; i++ )
		{
			String skeletonKey = String.format( "SKELETON_TOWER_%d", i );
			String skeletonFiles = String.format( "buildings/Skeleton_Tower_Level%1$d.etcx", i );
			registry.put( skeletonKey, new ArtAssetSet( "buildings/Skeleton_Tower.sm", skeletonFiles, "3x3_Grass_Shadow.cim", 3 ) );
		}

		// Bat Tower
		for ( i = 1; i <= maxBatTowerLevel; i++ )
		{
			// Bat tower levels 1 to 3 use the archer tower ground.
			String batTowerKey = String.format( "BAT_TOWER_%d", i );
			String batTowerFiles = String.format( "buildings/Bat_Tower_Level%1$d.etcx", i );
			registry.put( batTowerKey, new ArtAssetSet( "buildings/Bat_Tower.sm", batTowerFiles, "buildings/Archer_Tower_Ground.cim", 3 ) );
		}

		for ( i = maxLevel; i <= maxLevel; i++ )
		{
			String batTowerKey = String.format( "BAT_TOWER_%d", i );
			String batTowerFiles = String.format( "buildings/Bat_Tower_Level%1$d.etcx", i );
			registry.put( batTowerKey, new ArtAssetSet( "buildings/Bat_Tower.sm", batTowerFiles, "buildings/Archer_Tower_Ground.cim", 3 ) );
		}

		// FirestormTrebuchet
		for ( i = 1; i <= maxFirestormTrebuchetLevel; i++ )
		{
			// Firestorm trebuchet levels 1 to 5: one animated model with a per-level texture.
			String ftKey = String.format( "FIRESTORM_TREBUCHET_%d", i );
			String ftFiles = String.format( "buildings/Firestorm_Trebuchet_Level%1$d.etcx", i );
			registry.put( ftKey, new ArtAssetSet( "buildings/Firestorm_Trebuchet.kan", ftFiles, "3x3_Grass_Shadow.cim", 3 ) );
		}

		for ( i = maxLevel; i <= maxLevel; i++ )
		{
			String ftKey = String.format( "FIRESTORM_TREBUCHET_%d", i );
			String ftFiles = String.format( "buildings/Firestorm_Trebuchet_Level%1$d.etcx", i );
			registry.put( ftKey, new ArtAssetSet( "buildings/Firestorm_Trebuchet.kan", ftFiles, "3x3_Grass_Shadow.cim", 3 ) );
		}

		// Monolith
		registry.put( "MONOLITH", new ArtAssetSet( "buildings/Obelisk_Mesh1.sm", "buildings/Obelisk_Texture_Lvl1-9.etcx", "buildings/Ballista_Ground.cim", 3 ) );
	}

	/**
	 * Registers trap entries, all built with the no-argument constructor so groundFiles stays
	 * null. Single-level traps use a plain key such as HOT_OIL; levelled traps use NAME_level.
	 */
	private static void registerTraps()
	{
		// One-off traps
		ArtAssetSet hotOil = new ArtAssetSet();
		hotOil.modelFiles = "traps/Cauldron.kan";
		hotOil.textureFiles = "traps/Cauldron.etcx";
		registry.put( "HOT_OIL", hotOil );

		// Snap vines
		int i;
		// Snap vines levels 1 to 5 change only the vine model. They also set baseModelFile and
		// vineTextureFile, the only entries that use those two fields.
		for ( i = 1; i <= 5; i++ )
		{
			ArtAssetSet vines = new ArtAssetSet();
			vines.modelFiles = String.format( "traps/Vine%d.sm", i );
			vines.textureFiles = "traps/Vine.etcx";
			vines.baseModelFile = "traps/Vine_Base.sm";
			vines.vineTextureFile = "traps/Vine.etcx";
			registry.put( String.format( "SNAP_VINES_%d", i ), vines );
		}

		// Metal spike trap
		for ( i = 1; i <= 4; i++ )
		{
			// Spike levels 1 to 4 each have their own model and share Spike.etcx.
			ArtAssetSet spikes = new ArtAssetSet();
			spikes.modelFiles = String.format( "traps/Spike%d.sm", i );
			spikes.textureFiles = "traps/Spike.etcx";
			registry.put( String.format( "SPIKE_%d", i ), spikes );
		}
		// Levels 5 to 8 switch every entry to the Spike2.etcx texture.
		for ( i = 5; i <= 8; i++ )
		{
			ArtAssetSet spikes = new ArtAssetSet();
			spikes.modelFiles = String.format( "traps/Spike%d.sm", ( i >= 7 ) ? i : 4 ); // Levels 5 and 6 reuse the level 4 model
			spikes.textureFiles = "traps/Spike2.etcx";
			registry.put( String.format( "SPIKE_%d", i ), spikes );
		}

		// Scarecrow trap
		for ( i = 1; i <= 5; i++ )
		{
			// Scarecrow levels 1 to 5 change the model and share one texture.
			ArtAssetSet scarecrow = new ArtAssetSet();
			scarecrow.modelFiles = String.format( "traps/Scarecrow_Level%d.sm", i );
			scarecrow.textureFiles = "traps/Scarecrow.etcx";
			registry.put( String.format( "SCARECROW_%d", i ), scarecrow );
		}
		// Levels 6 and 7 fix the model at level 5 and switch to per-level textures instead.
		for ( i = 6; i <= 7; i++ )
		{
			ArtAssetSet scarecrow = new ArtAssetSet();
			scarecrow.modelFiles = "traps/Scarecrow_Level5.sm";
			scarecrow.textureFiles = String.format( "traps/Scarecrow_Level%d.etcx", i );
			registry.put( String.format( "SCARECROW_%d", i ), scarecrow );
		}

		// Flare
		ArtAssetSet flare = new ArtAssetSet();
		flare.modelFiles = "traps/Flare.sm";
		flare.textureFiles = "traps/Flare.etcx";
		registry.put( "FLARE", flare );

		// Harpoon
		ArtAssetSet harpoon = new ArtAssetSet();
		// The harpoon has two keys: HARPOON_FULL for the launcher and HARPOON_PROJECTILE for the
		// shot. Both share Harpoon.etcx.
		harpoon.modelFiles = "traps/Harpoon.kan";
		harpoon.textureFiles = "traps/Harpoon.etcx";
		registry.put( "HARPOON_FULL", harpoon );

		// And its projectile
		ArtAssetSet harpoonProjectile = new ArtAssetSet();
		harpoonProjectile.modelFiles = "traps/Harpoon_Projectile.sm";
		harpoonProjectile.textureFiles = "traps/Harpoon.etcx";
		registry.put( "HARPOON_PROJECTILE", harpoonProjectile );

		// Sacred flame
		ArtAssetSet sacredFlame = new ArtAssetSet();
		sacredFlame.modelFiles = "traps/Sacred_Flame.sm";
		sacredFlame.textureFiles = "traps/Sacred_Flame.etcx";
		registry.put( "SACRED_FLAME", sacredFlame );

		// Gnomish Booster
		ArtAssetSet gnomishBooster = new ArtAssetSet();
		// Three models, each matched by one copy of the same texture in the same position of the
		// texture list.
		gnomishBooster.modelFiles = "traps/AutoLoader.kan,traps/AutoLoader_Whistle.kan,traps/AutoLoader_Clock.kan";
		gnomishBooster.textureFiles = "traps/AutoLoader.etcx,traps/AutoLoader.etcx,traps/AutoLoader.etcx";
		registry.put( "GNOMISH_BOOSTER", gnomishBooster );

		// Lightwall
		ArtAssetSet lightwall = new ArtAssetSet();
		lightwall.modelFiles = "traps/Lightwall.sm";
		lightwall.textureFiles = "traps/Lightwall.etcx";
		registry.put( "LIGHTWALL", lightwall );
	}

	/**
	 * Registers one-off unit entries under plain keys. Most set only a model and a texture; some
	 * add winter or dark texture variants.
	 */
	private static void registerUnits()
	{
		// One-off units
		// Villager
		ArtAssetSet villager = new ArtAssetSet();
		// The villager and the builder are the units here that carry winter textures.
		villager.modelFiles = "units/Elf_Commoner.kan";
		villager.textureFiles = "units/Elf_Commoner.etcx";
		villager.winterTextureFiles = "units/Elf_Commoner_Winter.etcx";
		registry.put( "VILLAGER", villager );

		// Builder
		ArtAssetSet builder = new ArtAssetSet();
		builder.modelFiles = "units/dwarf.kan";
		builder.textureFiles = "units/Dwarf.etcx";
		builder.winterTextureFiles = "units/Dwarf_Winter.etcx";
		registry.put( "BUILDER", builder );

		// Orc
		ArtAssetSet orc = new ArtAssetSet();
		orc.modelFiles = "units/Orc.kan";
		orc.textureFiles = "units/Orc.etcx";
		registry.put( "ORC", orc );

		// Yeti
		ArtAssetSet yeti = new ArtAssetSet();
		// YETI and BRUTE share Troll.kan and differ only in texture: Troll_Winter.etcx for the
		// yeti, Troll.etcx for the brute.
		yeti.modelFiles = "units/Troll.kan";
		yeti.textureFiles = "units/Troll_Winter.etcx";
		registry.put( "YETI", yeti );

		// Skeleton
		ArtAssetSet skeleton = new ArtAssetSet();
		skeleton.modelFiles = "units/Skeleton.kan";
		skeleton.textureFiles = "units/Skeleton.etcx";
		registry.put( "SKELETON", skeleton );

		// Knight
		ArtAssetSet knight = new ArtAssetSet();
		knight.modelFiles = "units/ranger.kan";
		knight.textureFiles = "units/Ranger.etcx";
		// KNIGHT and WIZARD are the units with a dark texture variant.
		knight.darkTextureFiles = "units/Ranger_Dark.etcx";
		registry.put( "KNIGHT", knight );

		// Archer
		ArtAssetSet archer = new ArtAssetSet();
		archer.modelFiles = "units/Elf.kan";
		archer.textureFiles = "units/Elf.etcx";
		registry.put( "ARCHER", archer );

		// Halfling
		ArtAssetSet halfling = new ArtAssetSet();
		halfling.modelFiles = "units/Hobbit.kan";
		halfling.textureFiles = "units/Hobbit.etcx";
		registry.put( "HALFLING", halfling );

		// Brute
		ArtAssetSet brute = new ArtAssetSet();
		brute.modelFiles = "units/Troll.kan";
		brute.textureFiles = "units/Troll.etcx";
		registry.put( "BRUTE", brute );

		// Goblin
		ArtAssetSet goblin = new ArtAssetSet();
		goblin.modelFiles = "units/Goblin.kan";
		goblin.textureFiles = "units/Goblin.etcx";
		goblin.winterTextureFiles = "units/Goblin_Winter.etcx";
		registry.put( "GOBLIN", goblin );

		// Griffin rider
		ArtAssetSet griffin = new ArtAssetSet();
		// Two models listed in order, each with a texture in the matching position.
		griffin.modelFiles = "units/Griffin.kan,units/Griffin_Rider.kan";
		griffin.textureFiles = "units/Griffin.etcx,units/Griffin_Rider.etcx";
		registry.put( "GRIFFIN", griffin );

		// Wizard
		ArtAssetSet wizard = new ArtAssetSet();
		wizard.modelFiles = "units/wizard.kan";
		wizard.textureFiles = "units/Wizard.etcx";
		wizard.darkTextureFiles = "units/Wizard_Dark.etcx";
		registry.put( "WIZARD", wizard );

		ArtAssetSet healer = new ArtAssetSet();
		healer.modelFiles = "units/Healer.kan";
		healer.textureFiles = "units/Healer.etcx";
		registry.put( "HEALER", healer );

		// Dragon
		ArtAssetSet dragon;
		// DRAGON_1 to DRAGON_3 share one model and differ only in texture; each pass builds a new
		// ArtAssetSet.
		for ( int i = 1; i <= 3; i++ )
		{
			dragon = new ArtAssetSet();
			dragon.modelFiles = "units/Dragon.kan";
			dragon.textureFiles = String.format( "units/Dragon_Level%d.etcx", i );
			registry.put( String.format( "DRAGON_%d", i ), dragon );
		}

		// Phantom
		ArtAssetSet phantom = new ArtAssetSet();
		phantom.modelFiles = "units/Phantom.kan";
		// Texture paths can use .cim as well as .etcx; PHANTOM, GHOST_SHAMAN, GLADIATOR and
		// CONJURED_APPARITION use .cim.
		phantom.textureFiles = "units/Phantom.cim";
		registry.put( "PHANTOM", phantom );

		// FireDemon
		ArtAssetSet fireDemon = new ArtAssetSet();
		fireDemon.modelFiles = "units/Balrog.kan";
		fireDemon.textureFiles = "units/Balrog.etcx";
		registry.put( "FIRE_DEMON", fireDemon );

		// Druid
		ArtAssetSet druid = new ArtAssetSet();
		druid.modelFiles = "units/Druid.kan";
		druid.textureFiles = "units/Druid.etcx";
		registry.put( "DRUID", druid );

		// StoneGolem
		ArtAssetSet stoneGolem = new ArtAssetSet();
		stoneGolem.modelFiles = "units/Stone_Golem.kan";
		stoneGolem.textureFiles = "units/Stone_Golem.etcx";
		registry.put( "STONE_GOLEM", stoneGolem );

		// Vampire
		ArtAssetSet vampire = new ArtAssetSet();
		vampire.modelFiles = "units/Vampire.kan";
		vampire.textureFiles = "units/Vampire.etcx";
		registry.put( "VAMPIRE", vampire );

		// Bat
		ArtAssetSet bat = new ArtAssetSet();
		bat.modelFiles = "units/Bat.kan";
		bat.textureFiles = "units/Bat.etcx";
		registry.put( "BAT", bat );

		// Ram
		ArtAssetSet ram = new ArtAssetSet();
		ram.modelFiles = "units/Ram.kan";
		ram.textureFiles = "units/Ram.etcx";
		registry.put( "RAM", ram );

		// Martyr
		ArtAssetSet martyr = new ArtAssetSet();
		martyr.modelFiles = "units/Martyr.kan";
		martyr.textureFiles = "units/Martyr.etcx";
		registry.put( "MARTYR", martyr );

		// Warlock
		ArtAssetSet warlock = new ArtAssetSet();
		warlock.modelFiles = "units/Warlock.kan";
		warlock.textureFiles = "units/Warlock.etcx";
		registry.put( "WARLOCK", warlock );

		// Amazon
		ArtAssetSet amazon = new ArtAssetSet();
		amazon.modelFiles = "units/Amazon.kan";
		amazon.textureFiles = "units/Amazon.etcx";
		registry.put( "AMAZON", amazon );

		// Reaper
		ArtAssetSet reaper = new ArtAssetSet();
		reaper.modelFiles = "units/Reaper.kan";
		reaper.textureFiles = "units/Reaper.etcx";
		registry.put( "REAPER", reaper );

		// Storm mage
		ArtAssetSet stormMage = new ArtAssetSet();
		stormMage.modelFiles = "units/Storm_Mage.kan";
		stormMage.textureFiles = "units/Storm_Mage.etcx";
		registry.put( "STORM_MAGE", stormMage );

		// Wind elemental
		ArtAssetSet windElemental = new ArtAssetSet();
		windElemental.modelFiles = "units/Wind_Elemental.kan";
		windElemental.textureFiles = "units/Wind_Elemental.etcx";
		registry.put( "WIND_ELEMENTAL", windElemental );

		// Lone wolf
		ArtAssetSet loneWolf = new ArtAssetSet();
		loneWolf.modelFiles = "units/Lone_Wolf.kan";
		loneWolf.textureFiles = "units/Lone_Wolf.etcx";
		registry.put( "LONE_WOLF", loneWolf );

		// Ghost shaman
		ArtAssetSet ghostShaman = new ArtAssetSet();
		ghostShaman.modelFiles = "units/Ghost_Shaman.kan";
		ghostShaman.textureFiles = "units/Ghost_Shaman.cim";
		registry.put( "GHOST_SHAMAN", ghostShaman );

		// Gladiator
		ArtAssetSet gladiator = new ArtAssetSet();
		gladiator.modelFiles = "units/Gladiator.kan";
		gladiator.textureFiles = "units/Gladiator.cim";
		registry.put( "GLADIATOR", gladiator );

		// Gnomish tank
		ArtAssetSet gnomishTank = new ArtAssetSet();
		gnomishTank.modelFiles = "units/Halfling_Tank.kan";
		gnomishTank.textureFiles = "units/Halfling_Tank.etcx";
		registry.put( "GNOMISH_TANK", gnomishTank );

		// Phoenix
		ArtAssetSet phoenix = new ArtAssetSet();
		phoenix.modelFiles = "units/Phoenix.kan";
		phoenix.textureFiles = "units/Phoenix.etcx";
		registry.put( "PHOENIX", phoenix );

		// Ninja
		ArtAssetSet ninja = new ArtAssetSet();
		ninja.modelFiles = "units/Ninja.kan";
		ninja.textureFiles = "units/Ninja.etcx";
		registry.put( "NINJA", ninja );

		// WorldWorm
		ArtAssetSet worldWorm = new ArtAssetSet();
		// One animated worm model plus a static rocks model, with a texture for each in the same
		// order.
		worldWorm.modelFiles = "units/World_Worm.kan,units/World_Worm_Rocks.sm";
		worldWorm.textureFiles = "units/World_Worm.etcx,units/World_Worm_Rocks.etcx";
		registry.put( "WORLD_WORM", worldWorm );

		// Cloud monk
		ArtAssetSet cloudMonk = new ArtAssetSet();
		cloudMonk.modelFiles = "units/Cloud_Monk.kan";
		cloudMonk.textureFiles = "units/Cloud_Monk.etcx";
		registry.put( "CLOUD_MONK", cloudMonk );

		// Colossus
		ArtAssetSet colossus = new ArtAssetSet();
		colossus.modelFiles = "units/Colossus.kan";
		colossus.textureFiles = "units/Colossus.etcx";
		registry.put( "COLOSSUS", colossus );

		// Orc berserker
		ArtAssetSet orcBerserker = new ArtAssetSet();
		orcBerserker.modelFiles = "units/Orc_Berserker.kan";
		orcBerserker.textureFiles = "units/Orc_Berserker.etcx";
		registry.put( "ORC_BERSERKER", orcBerserker );

		// Conjured apparition
		ArtAssetSet conjuredApparition = new ArtAssetSet();
		conjuredApparition.modelFiles = "units/Conjured_Apparition.kan";
		conjuredApparition.textureFiles = "units/Conjured_Apparition.cim";
		registry.put( "CONJURED_APPARITION", conjuredApparition );
	}

	/**
	 * Registers three levels each of CAPTAIN, SNIPER and FROST_MAGE. Within a kind, every level
	 * shares one model and changes only the texture file number.
	 */
	private static void registerCaptains()
	{
		ArtAssetSet captain;
		int i;
		// A new ArtAssetSet is made on each pass, so each key gets its own object even though the
		// reused local variable could suggest otherwise.
		for ( i = 1; i <= 3; i++ )
		{
			captain = new ArtAssetSet();
			captain.modelFiles = "units/Captain.kan";
			captain.textureFiles = String.format( "units/Captain%d.etcx", i );
			registry.put( String.format( "CAPTAIN_%d", i ), captain );
		}

		ArtAssetSet sniper;
		for ( i = 1; i <= 3; i++ )
		{
			sniper = new ArtAssetSet();
			sniper.modelFiles = "units/Sniper.kan";
			sniper.textureFiles = String.format( "units/Sniper%d.etcx", i );
			registry.put( String.format( "SNIPER_%d", i ), sniper );
		}

		ArtAssetSet frostMage;
		for ( i = 1; i <= 3; i++ )
		{
			frostMage = new ArtAssetSet();
			frostMage.modelFiles = "units/Frost_Mage.kan";
			frostMage.textureFiles = String.format( "units/Frost_Mage%d.etcx", i );
			registry.put( String.format( "FROST_MAGE_%d", i ), frostMage );
		}
	}

	/**
	 * Returned by lookup for every miss. It is never placed in the registry, and all its fields
	 * stay null unless someone assigns them.
	 */
	public static final ArtAssetSet						EMPTY		= new ArtAssetSet();

	/**
	 * Filled only by the static block below and keyed by names such as "KEEP_5". The map is
	 * public, so callers can also reach it directly without going through lookup.
	 */
	public static final Map<String, ArtAssetSet>	registry	= new HashMap<String, ArtAssetSet>();

	/**
	 * Must stay below the EMPTY and registry declarations: Java runs static initializers in
	 * textual order, and a registration method that ran before registry was assigned would throw a
	 * NullPointerException on its first put.
	 */
	static
	{
		// The four methods write different keys, so their relative order does not change the final
		// map.
		registerBuildings();
		registerTraps();
		registerUnits();
		registerCaptains();
	}

}
