/*
 * Removes an internal frame from the given container once that frame has closed, then refreshes
 * the container if it is a JDesktopPane; any other container only produces an error log line.
 * Every other internal-frame event is ignored.
 */
package org.renbetix.common.swing;

import java.awt.Container;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

import org.renbetix.common.log.Log;

public class CreateInternalFrameListener implements InternalFrameListener {
	private Container container;

	public CreateInternalFrameListener(Container container) {
		this.container = container;
	}

	public void internalFrameActivated(InternalFrameEvent event) {
	}

	public void internalFrameClosed(InternalFrameEvent event) {
		JInternalFrame jif = event.getInternalFrame();
		container.remove(jif);
		// The runtime class is checked, so JDesktopPane subclasses also get updateUI.
		if (JDesktopPane.class.isAssignableFrom(container.getClass())) {
			((JDesktopPane) container).updateUI();
			System.out.println("OS");
		} else {
			Log.error("类" + container.getClass() + "没有进行updateUI操作");
		}
	}

	public void internalFrameClosing(InternalFrameEvent event) {
	}

	public void internalFrameDeactivated(InternalFrameEvent event) {
	}

	public void internalFrameDeiconified(InternalFrameEvent event) {
	}

	public void internalFrameIconified(InternalFrameEvent event) {
	}

	public void internalFrameOpened(InternalFrameEvent event) {
	}
}
