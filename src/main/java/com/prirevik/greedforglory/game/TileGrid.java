/*
 * Maps a square-celled world plane centred on the origin onto a column-by-row array of PathNode
 * cells, plus an array of nodes at the cell corners, and records which building holds each cell.
 * Each cell has two occupant slots: entityA is where a building actually stands, and entityB is
 * where it is pending while dragged. occupy sets both slots, reserve and resetPending change only
 * entityB, and vacate clears both. None of the placement checks read entityB, so a reservation
 * never blocks another placement. Non-resource buildings also add to blockCount over their
 * footprint grown by one cell on the low side, and vacate takes that back, so occupy and vacate
 * must be paired with the same corner and capacity.
 */
package com.prirevik.greedforglory.game;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.game.entity.ResourceBuilding;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.ObstacleType;

import java.io.Serializable;

public class TileGrid implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Side length of one square cell in world units; every conversion divides or multiplies by it.
     */
    private float cellSize;
    public int layerIndex;
    /**
     * Indexed [column][row]; each node holds its world point, its two occupants and its flags.
     */
    private PathNode[][] tiles;
    /**
     * Holds one node per grid-line crossing, so it is one larger than tiles in each direction.
     */
    private PathNode[][] cornerTiles;
    private int cols;
    private int rows;
    /**
     * The world rectangle the grid covers, centred on the origin. Its x is the left edge and its y
     * is the low z edge, since the grid lies in the x-z plane.
     */
    private Rectangle bounds;
    private com.prirevik.greedforglory.sim.WorldScale worldScale;

    protected TileGrid() {
    }

    public TileGrid(int cols, int rows, float size) {
        this.cellSize = size;
        this.cols = cols;
        this.rows = rows;
        this.bounds = new Rectangle();
        // Example: 40 columns of size 1 give x = -20 and width 40, so the grid spans -20 to 20 and
        // column 0 starts at -20.
        this.bounds.x = (-((cols) * size)) / 2.0f;
        this.bounds.y = (-((rows) * size)) / 2.0f;
        this.bounds.width = cols * size;
        this.bounds.height = rows * size;

        buildTiles();
    }

    public void buildTiles() {
        this.tiles = new PathNode[cols][rows];

        for (int i = 0; i < this.tiles.length; i++) {
            for (int j = 0; j < this.tiles[i].length; j++) {
                // The node's world point is the cell centre: with bounds.x = -20 and size 1,
                // column 0 is at -19.5.
                PathNode newTile = new PathNode(i, j,
                        this.bounds.x + this.cellSize * i + this.cellSize / 2.0f,
                        this.bounds.y + this.cellSize * j + this.cellSize / 2.0f);

                // Tiles in the border around the playable area are edge tiles; ordinary buildings can't be placed there.
                if (i < 3 || j < 3 || i >= Battle.playableWidth + 3 || j >= Battle.playableHeight + 3) {
                    newTile.edge = true;
                }

                this.tiles[i][j] = newTile;
            }
        }

        // Corner nodes sit on the cell edges, without the half-cell offset, which is why the array
        // is cols + 1 by rows + 1.
        this.cornerTiles = new PathNode[cols + 1][rows + 1];

        for (int i = 0; i < this.cornerTiles.length; i++) {
            for (int j = 0; j < this.cornerTiles[i].length; j++) {
                PathNode newTile = new PathNode(i, j,
                        this.bounds.x + this.cellSize * i,
                        this.bounds.y + this.cellSize * j);

                this.cornerTiles[i][j] = newTile;
            }
        }
    }

    public PathNode tileAt(float x, float z) {
        return getTile(worldToColumn(x),
                worldToRow(z));
    }

    public PathNode getTile(int x, int z) {
        // Returns null instead of throwing for a cell off the grid, and the placement checks treat
        // null as not allowed.
        if (x < 0 || x >= cols || z < 0 || z >= rows) {
            return null;
        }

        return tiles[x][z];
    }

    public PathNode getCornerTile(int x, int z) {
        // Corner indices run up to cols and rows inclusive, because the corner array is one larger
        // than the cell array.
        if (x < 0 || x > cols || z < 0 || z > rows) {
            return null;
        }

        return cornerTiles[x][z];
    }

    public float getCellSize() {
        return cellSize;
    }

    /** The battle's distance scale, made once per grid: range filters read it for every candidate. */
    public com.prirevik.greedforglory.sim.WorldScale getWorldScale() {
        if (worldScale == null) {
            worldScale = new com.prirevik.greedforglory.sim.WorldScale(cellSize);
        }
        return worldScale;
    }

    public int getCols() {
        return cols;
    }

    public int getRows() {
        return rows;
    }

    public void refreshFootprint(BuildingView buildingView) {
        // Scans every cell for the building in entityA and keeps the lowest column and row, which
        // is the footprint's low corner that vacate needs. Cells the building holds only in
        // entityB are not found.
        boolean foundTile = false;
        int smallestX = Integer.MAX_VALUE;
        int smallestZ = Integer.MAX_VALUE;

        for (int x = 0; x < tiles.length; x++) {
            for (int z = 0; z < tiles[x].length; z++) {
                if (tiles[x][z].entityA != null && tiles[x][z].entityA.equals(buildingView)) {
                    smallestX = Math.min(smallestX, x);
                    smallestZ = Math.min(smallestZ, z);
                    foundTile = true;
                }
            }
        }

        // If the building holds no cell, nothing changes.
        if (foundTile) {
            vacate(buildingView, smallestX, smallestZ);
        }
    }

    public void resetPending(BuildingView buildingView) {
        for (int x = 0; x < tiles.length; x++) {
            for (int z = 0; z < tiles[x].length; z++) {
                if (x < 0 || z < 0 || x >= cols || z >= rows) {
                    continue;
                }

                if (tiles[x][z].entityB != null && tiles[x][z].entityB.equals(buildingView)) {
                    // Puts back whatever actually stands on the cell. The building keeps the cells
                    // it occupies and drops only the cells it had reserved elsewhere.
                    tiles[x][z].entityB = tiles[x][z].entityA;
                }
            }
        }
    }

    public void vacate(BuildingView entity, int x, int y) {
        // There is no bounds check here: x and y must be the footprint's low corner, with the
        // whole capacity-by-capacity square inside the grid, or the array access throws.
        for (int i = 0; i < entity.getCapacity(); i++) {
            for (int j = 0; j < entity.getCapacity(); j++) {
                PathNode tile = tiles[x + i][y + j];
                tile.entityA = null;
                tile.entityB = null;
            }
        }

        // Starting at 1 touches only the crossings strictly inside the footprint, which is the
        // same set occupy marks.
        for (int i = 1; i < entity.getCapacity(); i++) {
            for (int j = 1; j < entity.getCapacity(); j++) {
                cornerTiles[x + i][y + j].entityA = null;
            }
        }

        // Must use the same corner and capacity as the matching occupy call, or blockCount drifts.
        removeBlocking(entity, x, y);
    }

    public void addBlocking(BuildingView entity, int x, int y) {
        // Resource buildings never add to blockCount, and removeBlocking skips them in the same
        // way, so the counts stay balanced.
        if (entity instanceof ResourceBuilding) {
            return;
        }

        // Starting at -1 covers the footprint plus one row and one column on the low side.
        // Capacity 2 at (5, 5) counts cells 4 to 6 in each direction, nine cells in all, and skips
        // any that fall outside the grid.
        for (int i = -1; i < entity.getCapacity(); i++) {
            for (int j = -1; j < entity.getCapacity(); j++) {
                if (x + i < 0 || x + i >= cols || y + j < 0 || y + j >= rows) {
                    continue;
                }

                // This is a counter, not a flag, so the margins of neighbouring buildings add up
                // and removing one does not clear another's block.
                tiles[x + i][y + j].blockCount++;
            }
        }
    }

    public void removeBlockingAt(BuildingView entity) {
        int smallestX = Integer.MAX_VALUE;
        int smallestZ = Integer.MAX_VALUE;

        for (int x = 0; x < tiles.length; x++) {
            for (int z = 0; z < tiles[x].length; z++) {
                // Uses the same low-corner search as refreshFootprint; only blockCount changes
                // here, and the occupant slots stay as they are.
                if (tiles[x][z].entityA != null && tiles[x][z].entityA.equals(entity)) {
                    smallestX = Math.min(smallestX, x);
                    smallestZ = Math.min(smallestZ, z);
                }
            }
        }

        removeBlocking(entity, smallestX, smallestZ);
    }

    public void removeBlocking(BuildingView entity, int x, int y) {
        if (entity instanceof ResourceBuilding) {
            return;
        }

        for (int i = -1; i < entity.getCapacity(); i++) {
            for (int j = -1; j < entity.getCapacity(); j++) {
                if (x + i < 0 || x + i >= cols || y + j < 0 || y + j >= rows) {
                    continue;
                }

                // Mirrors addBlocking over the same cells.
                tiles[x + i][y + j].blockCount--;
            }
        }
    }

    public void occupy(BuildingView entity, int x, int y) {
        for (int i = 0; i < entity.getCapacity(); i++) {
            for (int j = 0; j < entity.getCapacity(); j++) {
                PathNode tile = tiles[x + i][y + j];

                // A resource building does not take a cell already held by a PlayerState2 entity;
                // both slots of that cell stay unchanged.
                if (tile.entityA instanceof PlayerState2 && entity instanceof ResourceBuilding) {
                    continue;
                }

                // Setting entityB as well means the building's reservation starts where it stands.
                tile.entityA = entity;
                tile.entityB = entity;
            }
        }

        for (int i = 1; i < entity.getCapacity(); i++) {
            for (int j = 1; j < entity.getCapacity(); j++) {
                cornerTiles[x + i][y + j].entityA = entity;
            }
        }

        // Blocking is added last, over the footprint plus its low-side margin.
        addBlocking(entity, x, y);
    }

    public void reserve(BuildingView entity, int x, int y) {
        for (int i = 0; i < entity.getCapacity(); i++) {
            for (int j = 0; j < entity.getCapacity(); j++) {
                int newX = x + i;
                int newZ = y + j;

                // Cells off the grid are skipped, so a building dragged partly outside still
                // reserves the cells that lie inside.
                if (newX < 0 || newZ < 0 || newX >= cols || newZ >= rows) {
                    continue;
                }

                PathNode tile = tiles[x + i][y + j];
                // Only the pending slot changes; entityA keeps the real occupant, so placement
                // checks are unaffected.
                tile.entityB = entity;
            }
        }
    }

    public void placeAtPosition(BuildingView toPlace, boolean clampToBounds) {
        if (clampToBounds) {
            clampEntity(toPlace);
        }

        // The position is the footprint centre, and subtracting half the footprint width gives its
        // low corner. Example: capacity 3, size 1 and 40 columns with x = 0.5 give 0.5 - 1.5 = -1,
        // which is column 19, so the footprint is cells 19 to 21.
        occupy(toPlace,
                worldToColumn(toPlace.getPosition().x - (toPlace.getCapacity() * cellSize / 2.0f)),
                worldToRow(toPlace.getPosition().z - (toPlace.getCapacity() * cellSize / 2.0f)));
    }

    public void reserveAtPosition(BuildingView toPlace, boolean clampToBounds) {
        if (clampToBounds) {
            clampEntity(toPlace);
        }

        reserve(toPlace,
                worldToColumn(toPlace.getPosition().x - (toPlace.getCapacity() * cellSize / 2.0f)),
                worldToRow(toPlace.getPosition().z - (toPlace.getCapacity() * cellSize / 2.0f)));
    }

    public int worldToColumn(float x) {
        // Shifts by half the width so the left edge maps to 0, then truncates: with width 40 and
        // size 1, x = 0.5 gives 20.5 and so column 20.
        return (int) ((bounds.width / 2.0f + x) / cellSize);
    }

    public int worldToRow(float z) {
        return (int) ((bounds.height / 2.0f + z) / cellSize);
    }

    public int roundToColumn(float x) {
        // Rounds to the nearest grid line instead of truncating, so it names the crossing closest
        // to x rather than the cell that contains it.
        return Math.round((bounds.width / 2.0f + x) / cellSize);
    }

    public int roundToRow(float z) {
        return Math.round((bounds.height / 2.0f + z) / cellSize);
    }

    public float columnToWorldX(int i) {
        // Returns the cell's low edge, not its centre.
        return bounds.x + i * cellSize;
    }

    public float rowToWorldZ(int i) {
        return bounds.y + i * cellSize;
    }

    public void clampToBounds(Vector3 range) {
        // Keeps the point 0.1 inside the edges, so worldToColumn and worldToRow give an index
        // within the grid.
        range.x = Math.min(range.x, bounds.x + bounds.width - 0.1f);
        range.x = Math.max(range.x, bounds.x + 0.1f);
        range.z = Math.min(range.z, bounds.y + bounds.height - 0.1f);
        range.z = Math.max(range.z, bounds.y + 0.1f);
    }

    public void clampToBoundsWithMargin(Vector3 range, float margin) {
        // The margin counts cells: a positive margin lets the point go that far outside the
        // bounds, and a negative one keeps it that far inside.
        float marginVal = margin * cellSize;
        range.x = Math.min(range.x, bounds.x + bounds.width + marginVal);
        range.x = Math.max(range.x, bounds.x - marginVal);
        range.z = Math.min(range.z, bounds.y + bounds.height + marginVal);
        range.z = Math.max(range.z, bounds.y - marginVal);
    }

    public void clampEntity(BuildingView entity) {
        // A negative margin of half the footprint keeps the centre far enough in for the whole
        // footprint to fit; capacity 3 keeps the centre at least 1.5 cells from each edge.
        clampToBoundsWithMargin(entity.getPosition(), -entity.getCapacity() / 2.0f);
    }

    public Vector3 snapToGridAligned(Vector3 range, int margin) {
        float diffX = 0;
        float diffZ = 0;

        // Even footprints centre on grid lines and odd ones on cell centres, so odd sizes are
        // shifted half a cell before the remainder is taken.
        if (margin % 2 == 0) {
            // Things within dimensions that are even numbers
            diffX = range.x % cellSize;
            diffZ = range.z % cellSize;
        } else {
            // Things within dimensions that are odd numbers
            diffX = (range.x + (cellSize / 2.0f)) % cellSize;
            diffZ = (range.z + (cellSize / 2.0f)) % cellSize;
        }

        // Java's remainder keeps the sign of the dividend, so a negative coordinate is brought
        // into the range 0 to cellSize here.
        if (diffX < 0) {
            diffX += cellSize;
        }

        if (diffZ < 0) {
            diffZ += cellSize;
        }

        // Moves to whichever grid point is nearer. With size 1 and an even margin, x = 3.3 has
        // diff 0.3 and goes down to 3.0, while x = -0.3 has diff 0.7 and goes up to 0.0. With
        // margin 1, x = 3.3 has diff 0.8 and moves to 3.5.
        if (diffX > cellSize / 2.0f) {
            range.x = cellSize - diffX + range.x;
        } else {
            range.x -= diffX;
        }

        if (diffZ > cellSize / 2.0f) {
            range.z = cellSize - diffZ + range.z;
        } else {
            range.z -= diffZ;
        }

        // Then pushes the point back so that a footprint of margin cells around it stays within
        // the bounds.
        if (range.x - (margin * cellSize) / 2 < bounds.x) {
            range.x = bounds.x + (margin * cellSize) / 2;
        } else if (range.x + (margin * cellSize) / 2 > bounds.x + bounds.width) {
            range.x = bounds.x + bounds.width - (margin * cellSize) / 2;
        }

        if (range.z - (margin * cellSize) / 2 < bounds.y) {
            range.z = bounds.y + (margin * cellSize) / 2;
        } else if (range.z + (margin * cellSize) / 2 > bounds.y + bounds.height) {
            range.z = bounds.y + bounds.height - (margin * cellSize) / 2;
        }

        return range;
    }

    public boolean canPlaceBuilding(BuildingView entity) {
        // Uses the same low-corner arithmetic as placeAtPosition, so it tests exactly the cells
        // occupy would take.
        int     startX            = this.worldToColumn(entity.getPosition().x - (entity.getCapacity() * this.cellSize) / 2.0f);
        int     startZ            = this.worldToRow(entity.getPosition().z - (entity.getCapacity() * this.cellSize) / 2.0f);
        // Only treasure resource buildings may stand on the border cells.
        boolean allowed_to_be_on_edge = entity instanceof ResourceBuilding
                && TreasureChests.isTreasure((ResourceBuilding) entity);

        for (int x = startX; x < entity.getCapacity() + startX; x++) {
            for (int z = startZ; z < entity.getCapacity() + startZ; z++) {
                PathNode tile = this.getTile(x, z);

                // Cells that already hold this same entity pass, so a building can be tested where
                // it stands; entityB reservations are ignored.
                if (tile == null || tile.entityA != null && !tile.entityA.equals(entity) ||
                        !allowed_to_be_on_edge && tile.edge) {
                    return false;
                }
            }
        }

        return true;
    }

    public boolean canPlaceAt(ObstacleType obstacleType, float x, float z, int capacity) {
        int     startX            = this.worldToColumn(x - (capacity * this.cellSize) / 2.0f);
        int     startZ            = this.worldToRow(z - (capacity * this.cellSize) / 2.0f);

        // Unlike canPlaceBuilding, any occupant blocks here, and only treasure obstacle types may
        // use border cells.
        for (int X = startX; X < startX + capacity; X++) {
            for (int Z = startZ; Z < startZ + capacity; Z++) {
                PathNode tile = this.getTile(X, Z);

                if (tile == null || tile.edge && !TreasureChests.isTreasure(obstacleType) ||
                        tile.entityA != null) {
                    return false;
                }
            }
        }

        return true;
    }

    public boolean canPlaceAt(ObstacleType obstacleType, Vector2 pos, int capacity) {
        return canPlaceAt(obstacleType, pos.x, pos.y, capacity);
    }

    public boolean isAreaFree(float x, float z, int capacity) {
        int startX = this.worldToColumn(x - (capacity * this.cellSize) / 2.0f);
        int startZ = this.worldToRow(z - (capacity * this.cellSize) / 2.0f);
        for (int X = startX; X < startX + capacity; X++) {
            for (int Z = startZ; Z < startZ + capacity; Z++) {
                PathNode tile = this.getTile(X, Z);

                // The strictest of the checks: no occupant of any kind and no border cell.
                if (tile == null || tile.entityA != null || tile.edge) {
                    return false;
                }
            }
        }
        return true;
    }

    public boolean isAreaFree(Vector2 pos, int capacity) {
        return isAreaFree(pos.x, pos.y, capacity);
    }

    public boolean isWall(Vector2 pos) {
        PathNode tile = getTile(worldToColumn(pos.x), worldToRow(pos.y));
        // The Vector2's y is read as the world z coordinate.
        return tile != null && tile.entityA instanceof Building && ((Building) tile.entityA).getState() == BuildingType.WALL;
    }

    public boolean isWalkable(float x, float z) {
        PathNode tile = getTile(worldToColumn(x), worldToRow(z));
        // Reads only the unwalkable flag; an occupied cell still counts as walkable unless that
        // flag is set.
        return tile != null && !tile.unwalkable;
    }

    public boolean isBuildable(float x, float z, int capacity) {
        // Rounds the low corner to the nearest grid line. With capacity 2, size 1, width 40 and x
        // = 0.6, this gives 19.6 and column 20, where worldToColumn would give 19.
        int X = roundToColumn(x - (capacity * cellSize) / 2.0f);
        int Z = roundToRow(z - (capacity * cellSize) / 2.0f);

        for (int x2 = X; x2 < X + capacity; x2++) {
            for (int z2 = Z; z2 < Z + capacity; z2++) {
                PathNode tile = getTile(x2, z2);

                // Resource buildings do not block building here, but unwalkable cells and any
                // other occupant do; border cells are not checked.
                if (tile == null || tile.unwalkable || tile.entityA != null && !(tile.entityA instanceof ResourceBuilding)) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Returns the raw map of columns and rows of {@link PathNode}s.
     */
    public PathNode[][] getTiles() {
        // Returns the field itself, so writes through it bypass blockCount and the corner nodes.
        return tiles;
    }

    // The conversions and lookups under the names other callers use.
    public int toGridX(float x) {
        // Forwards to worldToColumn; the other alternative names below likewise forward without
        // adding any logic.
        return worldToColumn(x);
    }

    public int toGridY(float z) {
        return worldToRow(z);
    }

    public int getColumn(float x) {
        return worldToColumn(x);
    }

    public int getRow(float z) {
        return worldToRow(z);
    }

    public int getFineColumn(float x) {
        return roundToColumn(x);
    }

    public int getFineRow(float z) {
        return roundToRow(z);
    }

    public float toWorldX(int i) {
        return columnToWorldX(i);
    }

    public float toWorldZ(int i) {
        return rowToWorldZ(i);
    }

    public float columnToWorld(int i) {
        return columnToWorldX(i);
    }

    public float rowToWorld(int i) {
        return rowToWorldZ(i);
    }

    public float columnToX(int i) {
        return columnToWorldX(i);
    }

    public float rowToZ(int i) {
        return rowToWorldZ(i);
    }

    public PathNode getNode(int x, int z) {
        return getTile(x, z);
    }

    public PathNode getFineNode(int x, int z) {
        // The fine node is a corner node, so valid indices reach cols and rows.
        return getCornerTile(x, z);
    }

    public PathNode getNodeAt(float x, float z) {
        return tileAt(x, z);
    }

    public int getWidth() {
        return getCols();
    }

    public int getHeight() {
        return getRows();
    }

    public float getTileSize() {
        return getCellSize();
    }

    public boolean isSpotFree(Vector2 pos, int capacity) {
        return isAreaFree(pos, capacity);
    }

    public Vector3 snapToGrid(Vector3 range, int margin) {
        return snapToGridAligned(range, margin);
    }

    // Placing and removing entities, under the names the world uses.
    public void addToGrid(BuildingView entity, boolean clampToBounds) {
        placeAtPosition(entity, clampToBounds);
    }

    public void removeFromGrid(BuildingView entity) {
        // Clears both slots, the interior corners and the blocking, after finding the low corner
        // by scanning the whole grid.
        refreshFootprint(entity);
    }

    /**
     * Moves an entity's pending reservation to where it is dragged; the tiles it is placed on stay
     * its own until the move or placement is committed, so placement checks still see the others.
     */
    public void updateEntity(BuildingView entity) {
        // The order matters: resetPending drops the previous reservation first, or the old pending
        // cells would keep pointing at the entity.
        resetPending(entity);
        reserveAtPosition(entity, false);
    }

    /** True when the entity may stand where it is now (GameplayScreen's placement checks). */
    public boolean isValidPosition(BuildingView entity) {
        return canPlaceBuilding(entity);
    }

    public boolean isGone(BuildingView entity) {
        // Applies the same test as canPlaceBuilding, so it is true when the entity's current cells
        // are free for it.
        return canPlaceBuilding(entity);
    }

    public boolean hasRoom(float x, float z, int capacity) {
        return isAreaFree(x, z, capacity);
    }

    public boolean canPlace(BuildingView entity) {
        return canPlaceBuilding(entity);
    }

    public boolean isPlaceable(BuildingView entity) {
        return canPlaceBuilding(entity);
    }

    /** Troops may be deployed on tiles of the grid that hold no building and do not border one. */
    public boolean isValidPlacement(float x, float z, int size) {
        int startX = this.worldToColumn(x - (size * this.cellSize) / 2.0f);
        int startZ = this.worldToRow(z - (size * this.cellSize) / 2.0f);
        // Math.max makes a size of 0 still check the single cell that contains the point.
        for (int X = startX; X < startX + Math.max(1, size); X++) {
            for (int Z = startZ; Z < startZ + Math.max(1, size); Z++) {
                PathNode tile = this.getTile(X, Z);
                if (tile == null || tile.entityA != null || tile.nearBuilding) {
                    return false;
                }
            }
        }
        return true;
    }

    public boolean isValidPlacement(float x, float z) {
        PathNode tile = this.tileAt(x, z);
        // The single-cell form: the cell under the point must exist, be empty and have
        // nearBuilding clear.
        return tile != null && tile.entityA == null && !tile.nearBuilding;
    }

    /** Snaps a point to the nearest cell centre. */
    public Vector3 snapToGrid(Vector3 point) {
        // Margin 1 takes the odd branch of snapToGridAligned, and its clamp keeps the point at
        // least half a cell inside the bounds.
        return snapToGrid(point, 1);
    }
}
