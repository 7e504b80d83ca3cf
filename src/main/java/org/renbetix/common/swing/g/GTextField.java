/*
 * Builds a JTextField through the same path as the other G text components, with a default size of
 * 100 by 20, and adds a key listener that changes the case of the selected text. The convenience
 * constructors all delegate to the four-argument one, and paint calls the core's paintChildren
 * before the field draws.
 */
package org.renbetix.common.swing.g;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;

import org.renbetix.common.lang.StringUtils;

public class GTextField extends JTextField implements IG {
	private GComponent core = new GComponent();

	public GTextField() {
		super();
	}
	
	public GTextField(Container parent, String name, String txt, Dimension d) {
		this();
		if (name != null)
			setName(name);
		if (txt != null)
			setText(txt);
		// Any width or height of zero or less is replaced, and the caller's own Dimension is
		// changed in place.
		if (d == null)
			d = new Dimension(-1, -1);
		if (d.width <= 0)
			d.width = 100;
		if (d.height <= 0)
			d.height = 20;
		this.setPreferredSize(d);
		
		if (parent != null)
			parent.add(this);
		
		// Ctrl+L / Ctrl+U 将选中文本转为小写 / 大写
		this.addKeyListener(new KeyListener() {
			@Override
			public void keyPressed(KeyEvent e) {
				if(e.isControlDown()) {
					if(e.getKeyCode() == KeyEvent.VK_L || e.getKeyCode() == KeyEvent.VK_U) {
						GTextField gt = (GTextField)e.getSource();
						String selected = gt.getSelectedText();
						// With no selection the key press does nothing.
						if(StringUtils.isEmpty(selected)) return;
						try {
							// Rebuilds the whole text from the part before the selection, the
							// converted selection and the part after it: for "abCDef" with "CD"
							// selected, Ctrl+L gives "ab" + "cd" + "ef".
							String head = gt.getText(0, gt.getSelectionStart());
							// When the selection runs to the end of the text the tail is empty;
							// this skips a zero-length getText call at the end.
							String tail = gt.getSelectionEnd() >= gt.getText().length() ? "" : gt.getText(gt.getSelectionEnd(), gt.getText().length() - gt.getSelectionEnd());
							// Replacing the text with setText discards the current selection and
							// caret position.
							if(e.getKeyCode() == KeyEvent.VK_L)
								gt.setText(head + selected.toLowerCase() + tail);
							else
								gt.setText(head + selected.toUpperCase() + tail);
						} catch (Exception e1) {
							// getText with offsets can throw BadLocationException; the error is
							// printed and the text is left unchanged.
							e1.printStackTrace();
						}
					}
				}
			}
			@Override
			public void keyReleased(KeyEvent e) {
			}
			@Override
			public void keyTyped(KeyEvent e) {
			}
		});
		
	}

	public GTextField(Container parent, String name, String txt) {
		this(parent, name, txt, null);
	}
	
	public GTextField(Container parent, String name) {
		this(parent, name, null, null);
	}
	
	public GTextField(Container parent, String name, Dimension d) {
		this(parent, name, null, d);
	}
	
	public GTextField(Dimension d) {
		this(null, null, null, d);
	}
	
	public GTextField(Container parent, Dimension d) {
		this(parent, null, null, d);
	}
	
	public GTextField(Container parent, Dimension d, String txt) {
		this(parent, null, txt, d);
	}
	
	public GTextField(Dimension d, String txt) {
		this(null, null, txt, d);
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
