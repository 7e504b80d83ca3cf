/*
 * A JTree whose constructors mirror JTree's; its paint calls the core's paintChildren before the
 * tree itself draws.
 */
package org.renbetix.common.swing.g;

import java.awt.Graphics;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;

public class GTree extends JTree implements IG {
	
	private GComponent core = new GComponent();

	public GTree() {
		super();
	}

	public GTree(TreeModel newModel) {
        super(newModel);
    }


    public GTree(TreeNode root) {
        super(root);
    }
    
	@Override
	public GComponent getGCore() {
		return core;
	}
	
	@Override
	public void paint(Graphics g) {
		core.paintChildren(g);
		super.paint(g);
	}
}
