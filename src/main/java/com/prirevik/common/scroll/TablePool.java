/*
 * A libGDX Pool for its owning scroll pane whose new Tables have debug lines turned on;
 * newObject() goes through createTable(), which a subclass can override.
 */
package com.prirevik.common.scroll;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Pool;

class TablePool extends Pool<Table> {
    final RecyclingScrollPane owner;
    
    TablePool(RecyclingScrollPane owner) {
        this.owner = owner;
    }
    
    @Override
    protected Table newObject () {        
        return this.createTable();
    }
    
    protected Table createTable(){
        Table table = new Table();        
        table.debug();
        return table;
    }
}
