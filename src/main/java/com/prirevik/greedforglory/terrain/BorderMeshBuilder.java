/*
 * Generates a flat libGDX mesh of border quads around the tiles that lie under or beside
 * buildings. Building footprints, widened by one tile, mark tiles as nearBuilding. computeShapes
 * then classifies each marked tile into a BorderShape from its eight neighbours and sums the quads
 * these shapes need into grid.layerIndex. assignRuns groups run-joining tiles into rectangles and
 * adds one quad per rectangle, and buildTileMesh writes out the quads and their indices. All
 * working state lives in static fields that each step fills for the next, so the steps must run in
 * that order and builds must not overlap.
 */
package com.prirevik.greedforglory.terrain;

import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.prirevik.greedforglory.game.BorderShape;
import com.prirevik.greedforglory.game.PathNode;
import com.prirevik.greedforglory.game.TileGrid;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.GameWorld;
import com.prirevik.greedforglory.game.entity.PlayerState2;

/**
 * Builds a big mesh with all the border tiles
 */
public class BorderMeshBuilder {

    /**
     * Write cursor into vertices while quads are added; buildTileMesh then resets it and reuses it
     * as the write cursor into the index array.
     */
    private static int vertexCount;
    /**
     * Half the viewport size, subtracted so that tile coordinate 0 lands on the left or bottom
     * edge of a viewport centred on the origin.
     */
    private static float halfViewportWidth, halfViewportHeight;
    /**
     * World units per tile along X and Y; a tile coordinate times this, minus half the viewport,
     * gives the world position.
     */
    private static float divWidth, divHeight;
    /**
     * Interleaved vertex data, five floats per vertex (x, y, z, u, v) and four vertices per quad,
     * sized from grid.layerIndex before any quad is added.
     */
    private static float[] vertices;
    /**
     * Tile array from the last build, indexed [column][row]; measureRun and the span walkers read
     * it without it being passed in.
     */
    private static PathNode[][] tiles;
    /**
     * Column and row counts matching tiles, used as loop bounds by the helpers.
     */
    private static int width, height;
    // Shifts the texture rows when building the large variant
    private static int textureIdOffset = 0;
    
    /**
     * Rebuilds the border mesh for the whole grid from scratch: it clears every nearBuilding mark
     * and run, re-marks around every building, then classifies, groups and emits. Passing the
     * previous mesh as existing reuses it; passing null allocates a new one sized for the largest
     * grid.
     */
    public static Mesh buildMesh(GameWorld battle, boolean large, Mesh existing) {
        // The offset is kept in a static field, so buildBuildingMesh, which never sets it, draws
        // with whichever variant the last buildMesh call chose.
        textureIdOffset = large ? 34 : 0;
        TileGrid grid = battle.getGrid();
        tiles = grid.getTiles();
        width = grid.getCols();
        height = grid.getRows();
        
        // Must run before marking, since marking only ever sets nearBuilding to true and marks
        // left by a removed building would otherwise survive.
        resetTileFlags();
        markBuildingTiles(battle, tiles, width, height, battle.getGrid());

        computeShapes(battle);
        assignRuns(battle);
        return buildTileMesh(battle, existing);
    }
    
    /**
     * Drops the static reference to the tile array; every build reads the array from the grid
     * again, so later builds are not affected.
     */
    public static void clearTiles() {
        tiles = null;
    }
    
    /**
     * Resets the building flag and the run data on all path nodes
     */
    private static void resetTileFlags() {
        for (PathNode[] ts : tiles) {
            for (PathNode t : ts) {
                t.nearBuilding = false;
                t.inRun = false;
                t.runLengthY = -1;
                t.runLengthX = -1;
            }
        }
    }
    
    /**
     * Resets just the run data on all path nodes
     */
    private static void resetBorderFlags(PathNode[][] tiles) {
        // nearBuilding is left as is, which lets buildBuildingMesh add one building's marks on top
        // of the earlier ones.
        for (PathNode[] ts : tiles) {
            for (PathNode t : ts) {
                t.inRun = false;
                t.runLengthY = -1;
                t.runLengthX = -1;
            }
        }
    }
    
    /**
     * Marks as nearBuilding every tile under a building plus a one-tile ring around it. The
     * footprint starts at the column and row holding the building's corner (its centre minus half
     * its size in world units) and spans getSize() tiles. For example, a size 2 building whose
     * corner lands in column 5 covers columns 5 and 6, which the ring widens to 4 through 7.
     */
    private static void markBuildingTiles(Battle battle, PathNode[][] tiles, int width, int height, TileGrid grid){
        float cellSize = grid.getCellSize();
        for (PlayerState2 building : battle.getBuildings()) {
            int startX = grid.worldToColumn(building.getPosition().x - building.getSize() * cellSize / 2);
            int startY = grid.worldToRow(building.getPosition().z - building.getSize() * cellSize / 2);
            int endX = startX + building.getSize();
            int endY = startY + building.getSize();

            // The ring is added only on sides that are not at the grid edge; the bounds check
            // inside the loop still catches footprints that start or end outside the grid.
            if (startX > 0) {
                startX--;
            }
            
            if (startY > 0) {
                startY--;
            }
            
            if (endX < width) {
                endX++;
            }
            
            if (endY < height) {
                endY++;
            }

            for (int i = startX; i < endX; i++) {
                for (int j = startY; j < endY; j++) {
                	if (i >= 0 && j >= 0 && i < grid.getCols() && j < grid.getRows())
                		tiles[i][j].nearBuilding = true;
                }
            }
        }
    }
    
    /**
     * Adds the marks for a single building to the existing ones, then rebuilds the shapes, runs
     * and mesh for the whole grid. Unlike buildMesh it clears no nearBuilding marks, so it can
     * only grow the bordered area.
     */
    public static Mesh buildBuildingMesh(Battle battle, PlayerState2 building, Mesh existing) {
        TileGrid grid = battle.getGrid();
        float cellSize = grid.getCellSize();
        int startX = grid.worldToColumn(building.getPosition().x - building.getSize() * cellSize / 2);
        int startY = grid.worldToRow(building.getPosition().z - building.getSize() * cellSize / 2);
        int endX = startX + building.getSize();
        int endY = startY + building.getSize();

        // Same footprint and one-tile ring as markBuildingTiles, clamped against the grid's own
        // size.
        if (startX > 0) {
            startX--;
        }
        
        if (startY > 0) {
            startY--;
        }
        
        if (endX < grid.getCols()) {
            endX++;
        }
        
        if (endY < grid.getRows()) {
            endY++;
        }

        for (int i = startX; i < endX; i++) {
            for (int j = startY; j < endY; j++) {
            	if (i >= 0 && j >= 0 && i < grid.getCols() && j < grid.getRows())
            		grid.getTiles()[i][j].nearBuilding = true;
            }
        }
        
        // Runs must be cleared after marking and before assignRuns, because measureRun skips any
        // tile still flagged inRun from the previous build.
        resetBorderFlags(grid.getTiles());
        
        computeShapes(battle);
        assignRuns(battle);
        return buildTileMesh(battle, existing);
    }
    
    /**
     * Classifies every tile into a BorderShape and stores in grid.layerIndex the number of quads
     * those shapes need; assignRuns later raises that count by the run quads. Tiles that are not
     * near a building stay NONE and add nothing.
     */
    private static void computeShapes (Battle battle) {
        TileGrid grid = battle.getGrid();
        int border = 0;
        tiles = grid.getTiles();
        width = grid.getCols();
        height = grid.getRows();
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                PathNode tile = tiles[x][y];
                BorderShape shape = BorderShape.NONE;
                if (tile.nearBuilding) {
                    boolean hasTop = isTileFilled(grid, x, y + 1);
                    boolean hasBot = isTileFilled(grid, x, y - 1);
                    boolean hasRight = isTileFilled(grid, x + 1, y);
                    boolean hasLeft = isTileFilled(grid, x - 1, y);
                    boolean hasTopLeft = isTileFilled(grid, x - 1, y + 1);
                    boolean hasTopRight = isTileFilled(grid, x + 1, y + 1);
                    boolean hasBotLeft = isTileFilled(grid, x - 1, y - 1);
                    boolean hasBotRight = isTileFilled(grid, x + 1, y - 1);
                    
                    // Exactly one of top/bottom filled and exactly one of left/right filled means
                    // an outer corner, and the filled pair picks among A1 to A4; for example,
                    // bottom and right filled gives A1.
                    if (hasTop != hasBot && hasLeft != hasRight) {
                        if (hasBot) {
                            if (hasRight) {
                                shape = BorderShape.A1;
                            } else {
                                shape = BorderShape.A2;
                            }
                        } else {
                            if (hasRight) {
                                shape = BorderShape.A4;
                            } else {
                                shape = BorderShape.A3;
                            }
                        }
                    } else {
                        // With all four sides filled only the diagonals decide: two opposite empty
                        // diagonals give D1 or D2, a single empty diagonal gives B1 to B4, and
                        // none gives FULL. When three diagonals are empty the D1 test wins, so a
                        // tile whose only filled diagonal is bottom-left still yields D1.
                        if (hasTop & hasBot & hasLeft & hasRight) {
                            // All four neighbors are filled
                            if (!hasTopLeft && !hasBotRight) {
                                shape = BorderShape.D1;
                            } else if (!hasTopRight && !hasBotLeft) {
                                shape = BorderShape.D2;
                            } else if (!hasTopLeft) {
                                shape = BorderShape.B1;
                            } else if (!hasTopRight) {
                                shape = BorderShape.B2;
                            } else if (!hasBotRight) {
                                shape = BorderShape.B3;
                            } else if (!hasBotLeft) {
                                shape = BorderShape.B4;
                            } else {
                                shape = BorderShape.FULL;
                            }
                        } else {
                            // At least one of the four neighbors is empty
                            if (!hasTop) {
                                // Sides are tested in the order top, right, bottom, left, so a
                                // tile missing both its top and right neighbours is classified by
                                // its top edge alone. Within a side, the diagonals tested choose
                                // between the F shapes and the plain side shape C.
                                if (!hasBotLeft) {
                                    shape = BorderShape.F4;
                                } else if (!hasBotRight) {
                                    shape = BorderShape.F7;
                                } else {
                                    shape = BorderShape.C1;
                                }
                            } else if (!hasRight) {
                                if (!hasTopLeft) {
                                    shape = BorderShape.F1;
                                } else if (!hasBotLeft) {
                                    shape = BorderShape.F8;
                                } else {
                                    shape = BorderShape.C2;
                                }
                            } else if (!hasBot) {
                                if (!hasTopRight) {
                                    shape = BorderShape.F2;
                                } else if (!hasTopLeft) {
                                    shape = BorderShape.F5;
                                } else {
                                    shape = BorderShape.C3;
                                }
                            } else if (!hasLeft) {
                                if (!hasBotRight) {
                                    shape = BorderShape.F3;
                                } else if (!hasTopRight) {
                                    shape = BorderShape.F6;
                                } else {
                                    shape = BorderShape.C4;
                                }
                            }
                        }
                    }
                }
                
                // Count the quads each shape adds to the mesh
                switch (shape) {
                case F1:
                    border += 2;
                    break;
                case F2:
                    border += 3;
                    break;
                case F3:
                    border += 2;
                    break;
                case F4:
                    border++;
                    break;
                case F5:
                    border += 3;
                    break;
                case F6:
                    border += 3;
                    break;
                case F7: 
                    border += 2;
                    break;
                case F8:
                    border++;
                    break;
                case A1:
                    border += 2;
                    break;
                case A2:
                    border++;
                    break;
                case A3:
                    border += 2;
                    break;
                case A4:
                    border += 3;
                    break;
                case D1:
                    border += 4;
                    break;
                case D2:
                    border += 4;
                    break;
                case B1:
                    border += 2;
                    break;
                case B2:
                    border += 3;
                    break;
                case B3:
                    border += 2;
                    break;
                case B4:
                    border++;
                    break;
                // C1 to C4, FULL and NONE add no quads here; C tiles are covered by span quads
                // that neighbouring tiles stretch across them.
                default:
                    break;
                }
                tile.borderShape = shape;
            }
        }
        // This total sizes the vertex and index arrays in buildTileMesh, so it is stored on the
        // grid for assignRuns to add to.
        grid.layerIndex = border;
    }
    
    /**
     * Scans columns left to right and rows upward, so each run starts at its lowest-left tile and
     * is measured upward and rightward from there; each run adds one quad to grid.layerIndex.
     */
    private static void assignRuns(Battle battle) {
        TileGrid grid = battle.getGrid();
        int border = grid.layerIndex;
        int numRuns = 0;
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                PathNode tile = tiles[x][y];
                BorderShape shape = tile.borderShape;
                // Tiles already flagged inRun were taken into an earlier run's rectangle and are
                // skipped.
                if (shape.joinsRun) {
                    if (!tile.inRun) {
                        measureRun(tile, x, y);
                        border++;
                        numRuns++;
                    }
                }
                tile.borderShape = shape;
            }
        }
        grid.layerIndex = border;
    }

    /**
     * Grows a rectangle of run-joining tiles from the start tile. The first column sets the
     * height, and each later column is kept only if it reaches that full height; otherwise its
     * marks are undone and the rectangle stops. Example: starting at (3,4), column 3 joins rows 4
     * to 6, so highX becomes 7. Column 4 also reaches row 7 and is kept. Column 5 stops at row 6,
     * so its rows 4 and 5 are unmarked and the result is runLengthX 2, runLengthY 3.
     */
    private static void measureRun(PathNode tile, int tileX, int tileY) {
        int highX = Integer.MAX_VALUE;
        int x;
        for (x = tileX; x < width; x++) {
            PathNode t = tiles[x][tileY];
            if (t.inRun || !t.borderShape.joinsRun) {
                break;
            }
            t.inRun = true;
            // Extend this column no further than the first column reached
            int y = tileY;
            // y is pre-incremented, so after the loop it is the first row not taken, an exclusive
            // bound, and it equals highX when the column reached full height.
            while (y < height && ++y < highX) {
                t = tiles[x][y];
                if (t.inRun || !t.borderShape.joinsRun) {
                    break;
                }
                t.inRun = true;
            }
            // The first column only defines the height and is never rolled back.
            if (highX == Integer.MAX_VALUE) {
                highX = y;
                continue;
            }
            if (y < highX) {
                // Merging too much, we can't use runs
                do {
                    // Unmarks rows y - 1 down to tileY, including the column's first tile, so
                    // those tiles can start or join a later run.
                    tiles[x][y - 1].inRun = false;
                    y--;
                } while (y > tileY);
                break;
            }
        }
        // x is the first column not kept, so both lengths are exclusive spans counted from the
        // start tile.
        tile.runLengthX = x - tileX;
        tile.runLengthY = highX - tileY;
    }

    /**
     * A null result from getTile is treated as not filled rather than dereferenced.
     */
    private static boolean isTileFilled(TileGrid grid, int tileX, int tileY) {
        PathNode tile  = grid.getTile(tileX, tileY);
        return tile == null ? false : tile.nearBuilding;
    }

    /**
     * Emits the quads for every run and shape into a fresh vertex array, builds the matching index
     * array and loads both into the mesh. The helpers take coordinates in tile units, where x +
     * 0.5 is a tile centre, and addQuad converts them to world positions.
     */
    private static Mesh buildTileMesh(Battle grid, Mesh m) {
        TileGrid tileGrid = grid.getGrid();
        tiles = tileGrid.getTiles();
        int borderTiles = tileGrid.layerIndex;
        width = tileGrid.getCols();
        height = tileGrid.getRows();

        // Example: with 40 columns, tile x 20 maps to -W/2 + W/40 * 20 = 0, the centre of the
        // viewport.
        halfViewportWidth = Battle.VIEWPORT_WIDTH / 2f;
        halfViewportHeight = Battle.VIEWPORT_HEIGHT / 2f;

        // Tile coordinates are scaled to viewport units. The X scale divides by the column count and
        // the Y scale by the row count, so changing either one changes the mapping.
        divWidth = 1f / width * Battle.VIEWPORT_WIDTH;
        divHeight = 1f / height * Battle.VIEWPORT_HEIGHT;

        // The array holds exactly the counted number of quads, so every addQuad call below must
        // have been counted in computeShapes or assignRuns.
        vertices = new float[borderTiles * 20];
        vertexCount = 0;

        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {

                // Draw the run for this tile
                if (tiles[x][y].runLengthY > 0) {
                    // A run quad spans from this tile's centre to runLengthX and runLengthY tiles
                    // further on, stretching a one-texel slice (texels 31 to 32) over the whole
                    // rectangle. Only run start tiles have a positive runLengthY; all other tiles
                    // keep the -1 set by the reset.
                    addQuad(31, 32, 31, 32, x + 0.5f, x + 0.5f + tiles[x][y].runLengthX, y + 0.5f, y + 0.5f + tiles[x][y].runLengthY);
                }
                switch (tiles[x][y].borderShape) {
                case NONE:
                    break;
                case F1:
                    // The shape cases combine half-tile pieces with span quads; a source range
                    // given high to low, such as 32 then 0, mirrors the texture along that axis.
                    addHalfQuad(32, 64, 32, 0, x + 0.0f, y + 0.5f);
                    addSpanQuadY(0, 32, 30, 31, x + 0.0f, y + 1.5f);
                    break;
                case F2:
                    addHalfQuad(64, 32, 32, 0, x + 0.5f, y + 0.5f);
                    addSpanQuadX(31, 32, 32, 0, x + 1.5f, y + 0.5f);
                    addSpanQuadY(32, 0, 30, 31, x + 0.5f, y + 1.5f);
                    break;
                case F3:
                    addHalfQuad(64, 32, 0, 32, x + 0.5f, y + 0.0f);
                    addSpanQuadX(31, 32, 0, 32, x + 1.5f, y + 0.0f);
                    break;
                case F4:
                    addHalfQuad(32, 64, 0, 32, x + 0.0f, y + 0.0f);
                    break;
                case F5:
                    addHalfQuad(32, 64, 32, 0, x + 0.0f, y + 0.5f);
                    addSpanQuadY(0, 32, 30, 31, x + 0.0f, y + 1.5f);
                    addSpanQuadX(30, 31, 0, 32, x + 0.5f, y + 0.0f);
                    break;
                case F6:
                    addHalfQuad(64, 32, 32, 0, x + 0.5f, y + 0.5f);
                    addSpanQuadX(31, 32, 32, 0, x + 1.5f, y + 0.5f);
                    addSpanQuadY(32, 0, 30, 31, x + 0.5f, y + 1.5f);
                    break;
                case F7:
                    addHalfQuad(64, 32, 0, 32, x + 0.5f, y + 0.0f);
                    break;
                case F8:
                    addHalfQuad(32, 64, 0, 32, x + 0.0f, y + 0.0f);
                    break;
                case A1:
                    addHalfQuad(0, 32, 32, 0, x + 0.0f, y + 0.5f);
                    addSpanQuadX(31, 32, 32, 0, x + 1f, y + 0.5f);
                    break;
                case A2:
                    addHalfQuad(32, 0, 32, 0, x + 0.5f, y + 0.5f);
                    break;
                case A3:
                    addHalfQuad(32, 0, 0, 32, x + 0.5f, y + 0.0f);
                    addSpanQuadY(32, 0, 30, 31, x + 0.5f, y + 1.0f);
                    break;
                case A4:
                    addHalfQuad(0, 32, 0, 32, x + 0.0f, y + 0.0f);
                    addSpanQuadX(30, 31, 0, 32, x + 1.0f, y + 0.0f);
                    addSpanQuadY(0, 32, 30, 31, x + 0.0f, y + 1.0f);
                    break;
                case D1:
                    addHalfQuad(64, 32, 0, 32, x + 0.5f, y + 0.0f);
                    addHalfQuad(32, 64, 32, 0, x + 0.0f, y + 0.5f);
                    addSpanQuadX(31, 32, 0, 32, x + 1.5f, y + 0.0f);
                    addSpanQuadY(0, 32, 30, 31, x + 0.0f, y + 1.5f);
                    break;
                case D2:
                    addHalfQuad(32, 64, 0, 32, x + 0.0f, y + 0.0f);
                    addHalfQuad(64, 32, 32, 0, x + 0.5f, y + 0.5f);
                    addSpanQuadX(31, 32, 32, 0, x + 1.5f, y + 0.5f);
                    addSpanQuadY(32, 0, 30, 31, x + 0.5f, y + 1.5f);
                    break;
                case B1:
                    addHalfQuad(32, 64, 32, 0, x + 0.0f, y + 0.5f);
                    addSpanQuadY(0, 32, 30, 31, x + 0.0f, y + 1.5f);
                    break;
                case B2:
                    addHalfQuad(64, 32, 32, 0, x + 0.5f, y + 0.5f);
                    addSpanQuadX(31, 32, 32, 0, x + 1.5f, y + 0.5f);
                    addSpanQuadY(32, 0, 30, 31, x + 0.5f, y + 1.5f);
                    break;
                case B3:
                    addHalfQuad(64, 32, 0, 32, x + 0.5f, y + 0.0f);
                    addSpanQuadX(31, 32, 0, 32, x + 1.5f, y + 0.0f);
                    break;
                case B4:
                    addHalfQuad(32, 64, 0, 32, x + 0.0f, y + 0.0f);
                    break;
                default:
                    break;
                }
            }
        }

        // Each quad's vertices are 0 (x,y), 1 (x,y2), 2 (x2,y2) and 3 (x2,y), as addQuad writes
        // them; the two triangles 0-1-2 and 2-3-0 share the diagonal 0-2.
        short[] indices = new short[borderTiles * 6];
        short j = 0;
        // Need to create indices for each quad
        vertexCount = 0;
        for (int i = 0; i < borderTiles; i++) {
            indices[vertexCount++] = j;
            indices[vertexCount++] = (short) (j + 1);
            indices[vertexCount++] = (short) (j + 2);
            indices[vertexCount++] = (short) (j + 2);
            indices[vertexCount++] = (short) (j + 3);
            indices[vertexCount++] = j;
            j += 4;
        }

        // A passed-in mesh is reused and its vertex and index data are replaced. A new mesh gets
        // room for four vertices and six indices per tile of the largest grid, with a 3-float
        // position and a 2-float texture coordinate matching the layout addQuad writes.
        if (m == null) {
            // Create the mesh that will hold the indices and vertices
            m = new Mesh(false, Battle.MAX_COLS * Battle.MAX_ROWS * 4, Battle.MAX_COLS * Battle.MAX_ROWS * 6, new VertexAttribute(Usage.Position, 3, "a_position"), new VertexAttribute(Usage.TextureCoordinates, 2, "a_texCoord0"));
        }

        // Assigning pre-generated indices and vertices
        m.setVertices(vertices);
        m.setIndices(indices);

        return m;
    }

    /**
     * Adds a quad with an edge along the top or bottom of the given tile XY
     * and spans in the X direction next to something
     */
    private static void addSpanQuadX(int srcX1, int srcX2, int srcY1, int srcY2, float x, float y) {
        BorderShape nextToShape1;
        BorderShape nextToShape2;
        BorderShape nextToShape3;
        if (srcY1 > srcY2) {
            // A span
            nextToShape1 = BorderShape.C1;
            nextToShape2 = BorderShape.F4;
            nextToShape3 = BorderShape.F7;
        } else {
            // _ span
            nextToShape1 = BorderShape.C3;
            nextToShape2 = BorderShape.F2;
            nextToShape3 = BorderShape.F5;
        }

        // Walk along the tiles that continue this edge
        float endPoint = (int) x;
        int checkY = (int) y;
        // At the grid's right edge the loop ends with endPoint equal to width, so the quad then
        // reaches half a tile past the last column.
        while (endPoint < width) {
            BorderShape checkShape = tiles[(int) endPoint][checkY].borderShape;
            if (checkShape == nextToShape1 || checkShape == nextToShape2 || checkShape == nextToShape3) {
                endPoint += 1f;
                continue;
            }
            // Check if we're ending next to a different shape
            if (checkShape.isCorner || checkShape.isSide || checkShape.isDiagonal) {
                // Yes, and that needs to be smaller now
                endPoint -= 0.5f;
            }
            // Any other shape, including NONE, ends the walk without the half-tile pullback.
            break;
        }

        addQuad(srcX1, srcX2, srcY1, srcY2, x - 0.5f, endPoint + 0.5f, y, y + 0.5f);
    }

    /**
     * Adds a quad with an edge along the left or right of the given tile XY
     * and spans in the Y direction next to something
     */
    private static void addSpanQuadY(int srcX1, int srcX2, int srcY1, int srcY2, float x, float y) {
        BorderShape nextToShape1;
        BorderShape nextToShape2;
        BorderShape nextToShape3;
        if (srcX1 > srcX2) {
            // A span
            nextToShape1 = BorderShape.C2;
            nextToShape2 = BorderShape.F1;
            nextToShape3 = BorderShape.F8;
        } else {
            // _ span
            nextToShape1 = BorderShape.C4;
            nextToShape2 = BorderShape.F3;
            nextToShape3 = BorderShape.F6;
        }

        // Walk along the tiles that continue this edge
        float endPoint = (int) y;
        int checkX = (int) x;
        while (endPoint < width) {
            BorderShape checkShape = tiles[checkX][(int) endPoint].borderShape;
            if (checkShape == nextToShape1 || checkShape == nextToShape2 || checkShape == nextToShape3) {
                endPoint += 1f;
                continue;
            }
            // Check if we're ending next to a different shape
            if (checkShape.isCorner || checkShape.isSide || checkShape.isDiagonal) {
                // Yes, and that needs to be smaller now
                endPoint -= 0.5f;
            }
            break;
        }

        addQuad(srcX1, srcX2, srcY1, srcY2, x, x + 0.5f, y - 0.5f, endPoint + 0.5f);
    }

    /**
     * Adds a half tile sized quad starting at the given XY
     */
    private static void addHalfQuad(int srcX1, int srcX2, int srcY1, int srcY2, float x, float y) {
        addQuad(srcX1, srcX2, srcY1, srcY2, x, x + 0.5f, y, y + 0.5f);
    }

    /**
     * Computes the given vertices as a quad and adds the data to the given array 
     * 
     * One quad takes up 20 places in the given mesh
     */
    private static void addQuad(int srcX1, int srcX2, int srcY1, int srcY2, float x, float x2, float y, float y2) {
        // Determine u/v's
        srcY1 += textureIdOffset;
        srcY2 += textureIdOffset;
        // UVs divide by 64 across and 66 down, and the large variant adds 34 to both rows; for
        // example, srcY 32 gives v = 32/66 ≈ 0.485 normally and 66/66 = 1.0 for the large variant.
        float u = srcX1 / 64f;
        float u2 = srcX2 / 64f;
        float v = srcY1 / 66f;
        float v2 = srcY2 / 66f;
        // Positions lie flat in the XZ plane: tile x becomes world x, tile y becomes world z, and
        // world y is fixed just below zero at -0.05.
        x = -halfViewportWidth + divWidth * x;
        x2 = -halfViewportWidth + divWidth * x2;
        y = -halfViewportHeight + divHeight * y;
        y2 = -halfViewportHeight + divHeight * y2;

        vertices[vertexCount++] = x;
        vertices[vertexCount++] = -0.05f;
        vertices[vertexCount++] = y;
        vertices[vertexCount++] = u;
        vertices[vertexCount++] = v;

        vertices[vertexCount++] = x;
        vertices[vertexCount++] = -0.05f;
        vertices[vertexCount++] = y2;
        vertices[vertexCount++] = u;
        vertices[vertexCount++] = v2;

        vertices[vertexCount++] = x2;
        vertices[vertexCount++] = -0.05f;
        vertices[vertexCount++] = y2;
        vertices[vertexCount++] = u2;
        vertices[vertexCount++] = v2;

        vertices[vertexCount++] = x2;
        vertices[vertexCount++] = -0.05f;
        vertices[vertexCount++] = y;
        vertices[vertexCount++] = u2;
        vertices[vertexCount++] = v;
    }

    /** GameplayScreen's name of clearTiles, called on every load. */
    public static void reset() {
        // Only the cached tile reference is cleared; the grid's nearBuilding marks and run data
        // remain until the next buildMesh.
        clearTiles();
    }
}
