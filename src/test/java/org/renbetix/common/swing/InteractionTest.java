/*
 * Drives Swing helpers with real input. A Robot drags a GButton that carries a GDragListener, and
 * synthetic Ctrl key events change the case of text in a GTextField. The internal-frame close
 * listener and the file-filter helpers are called directly. show builds the frame on the event
 * thread and must run before drag or key; close disposes the frame after each test. Temporary
 * files come from the TemporaryFolder rule.
 */
package org.renbetix.common.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameEvent;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.renbetix.common.swing.g.GButton;
import org.renbetix.common.swing.g.GDesktopPane;
import org.renbetix.common.swing.g.GDragListener;
import org.renbetix.common.swing.g.GFileChooser;
import org.renbetix.common.swing.g.GFrame;
import org.renbetix.common.swing.g.GTextField;

/** 鼠标由 Robot 在真实窗口中操作（Xvfb 下运行） */
public class InteractionTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private GFrame frame;
	private GButton button;
	private GTextField field;
	private Robot robot;

	private void show() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				frame = new GFrame();
				JPanel p = new JPanel(null);
				frame.setContentPane(p);
				button = new GButton(p, "drag", "drag");
				// The panel has no layout manager, so these bounds stay as set and drag results
				// can be read as plain positions.
				button.setBounds(20, 20, 60, 30);
				GDragListener d = new GDragListener();
				// The same listener receives both presses and motion, so it can tie each drag to
				// its press.
				button.addMouseListener(d);
				button.addMouseMotionListener(d);
				field = new GTextField(p, "field", "abcd");
				field.setBounds(20, 150, 100, 20);
				frame.setBounds(0, 0, 300, 200);
				frame.setVisible(true);
			}
		});
		robot = new Robot();
		// A 30 ms gap between Robot events gives the event queue time to handle each move.
		robot.setAutoDelay(30);
		robot.waitForIdle();
	}

	@After
	public void close() {
		if (frame != null)
			frame.dispose();
	}

	/** 在控件内 (x,y) 处按下，移动 (dx,dy) 后松开 */
	private void drag(int x, int y, int dx, int dy) {
		Point o = button.getLocationOnScreen();
		robot.mouseMove(o.x + x, o.y + y);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		// The halfway step produces at least one drag event before the final position.
		robot.mouseMove(o.x + x + dx / 2, o.y + y + dy / 2);
		robot.mouseMove(o.x + x + dx, o.y + y + dy);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		robot.waitForIdle();
	}

	private void key(int code) {
		// Sent straight to the field as a Ctrl key press, with no Robot and no keyboard focus
		// needed.
		field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_DOWN_MASK, code, KeyEvent.CHAR_UNDEFINED));
	}

	// S5：拖动控件，Ctrl+U/Ctrl+L，关闭内部窗口，带过滤器的文件选择框
	@Test
	public void s5_interactionHelpers() throws Exception {
		show();
		drag(10, 10, 40, 20);
		// The 40x20 drag moves the button from (20, 20) to (60, 40).
		assertEquals(new Point(60, 40), button.getLocation());

		field.select(1, 3);
		// Ctrl+U upper-cases only the selection [1, 3), which is "bc".
		key(KeyEvent.VK_U);
		assertEquals("aBCd", field.getText());
		field.select(0, 3);
		key(KeyEvent.VK_L);
		assertEquals("abcd", field.getText());

		GDesktopPane desk = new GDesktopPane();
		JInternalFrame jif = new JInternalFrame("x", true);
		desk.add(jif);
		// Closing the internal frame removes it from the desktop.
		new CreateInternalFrameListener(desk).internalFrameClosed(new InternalFrameEvent(jif, InternalFrameEvent.INTERNAL_FRAME_CLOSED));
		assertEquals(0, desk.getComponentCount());

		File txt = tmp.newFile("a.txt");
		final String[] command = new String[1];
		GFileChooser fc = new GFileChooser(new JPanel(), "fc", txt.getPath(), null, new CreateFileFilter(new String[] { ".txt" }, true),
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						command[0] = e.getActionCommand();
					}
				});
		// Selects the second choosable filter.
		fc.setFileFilter(fc.getChoosableFileFilters()[1]);
		assertTrue(fc.accept(txt));
		assertFalse(fc.accept(tmp.newFile("b.png")));
		// With its flag true, this filter accepts directories; fileFilterRules shows that false
		// rejects them.
		assertTrue(fc.accept(tmp.getRoot()));
		// Approving notifies the listener with the APPROVE_SELECTION command and keeps the path
		// given to the constructor as the selected file.
		fc.approveSelection();
		assertEquals(JFileChooser.APPROVE_SELECTION, command[0]);
		assertEquals(txt, fc.getSelectedFile());
	}

	@Test
	public void secondDragStartsAtItsPress() throws Exception {
		show();
		drag(10, 10, 40, 20);
		// The second press is at (50, 25) inside the button, which is now at (60, 40). Moving 10
		// to the right gives (70, 40), so the offset comes from this press, not the first.
		drag(50, 25, 10, 0);
		assertEquals(new Point(70, 40), button.getLocation());
		robot.mouseMove(290, 190);
		robot.waitForIdle();
		// A synthetic drag at (5, 5) while the pointer is parked at screen (290, 190). The button
		// must land at the pointer position in parent coordinates less (5, 5).
		button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false));
		Point op = button.getParent().getLocationOnScreen();
		assertEquals(new Point(290 - op.x - 5, 190 - op.y - 5), button.getLocation());
	}

	@Test
	public void fileFilterRules() {
		// Extensions match regardless of case, and with the flag false directories are rejected;
		// the description joins the extensions with commas.
		CreateFileFilter f = new CreateFileFilter(new String[] { ".TXT", ".csv" }, false);
		assertTrue(f.accept(new File("a.txt")));
		assertFalse(f.accept(new File("a.png")));
		assertFalse(f.accept(tmp.getRoot()));
		assertEquals(".TXT,.csv", f.getDescription());
	}
}
