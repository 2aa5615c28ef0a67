/*
 * Removes the deploy panel's background and, when both exist, its stack from the button table.
 */
package com.prirevik.greedforglory.ui;

class RemoveOverlayTask implements Runnable
{
    final DeployPanel screen;
    
    RemoveOverlayTask(DeployPanel deployScreen) {
        screen = deployScreen;
    }

    @Override
    public void run()
    {
        screen.panelBackground.remove();
        if (screen.buttonTable != null && screen.stack != null)
        {
            // Ignoring the cell and relaying out at once keeps the empty cell from taking space,
            // and nulling the stack makes a second run skip this.
            screen.buttonTable.getCell(screen.stack).ignore();
            screen.stack.remove();
            screen.buttonTable.invalidate();
            screen.buttonTable.validate();
            screen.stack = null;
        }
        
    }
}
