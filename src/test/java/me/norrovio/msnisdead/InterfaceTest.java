/*
 * Tests the Swing Interface: each test builds a fresh window, reads its private widgets by
 * reflection, clicks buttons and answers their dialogs, then checks contacts, history and draft.
 * Quitting is checked in child JVMs started through this class's main, so the process that ends is
 * not the test runner.
 */
package me.norrovio.msnisdead;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class InterfaceTest {

	/**
	 * Expected starting state: the history line and draft Interface shows before any input, and
	 * the list model's string form.
	 */
	private static final String HISTORY = " KLM : Oh oui j'aime le Prolog !";
	private static final String DRAFT = "Moi aussi j'adore <3";
	private static final String CONTACTS = "[KLM, Bernard, Booba, La Fouine]";
	/**
	 * Widgets come from Interface's private fields by name, so renaming those fields breaks every
	 * test.
	 */
	private Interface frame;
	private JList<Object> list;
	private JTextArea text;
	private JTextArea history;
	
	@BeforeEach
	void start() throws Exception {
		SwingUtilities.invokeAndWait(() -> this.frame = new Interface());
		this.list = field(this.frame, "contactListUI");
		this.text = field(this.frame, "text");
		this.history = field(this.frame, "history");
	}
	
	@AfterEach
	void close() {
		this.frame.dispose();
	}
	
	@SuppressWarnings("unchecked")
	private static <T> T field(final Object owner, final String name) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T)f.get(owner);
	}
	
	// Presses the button on the event thread, then answers the modal dialog that it opens: OK with the input, or cancel for null.
	private JOptionPane answer(final String button, final Object input) throws Exception {
		SwingUtilities.invokeLater(((JButton)field(this.frame, button))::doClick);
		JDialog dialog = null;
		// Polls every 50 ms, up to 100 times (about 5 seconds), for a showing dialog; if several
		// show, the last listed wins.
		for(int i = 0; dialog == null && i < 100; i++) {
			Thread.sleep(50);
			for(Window w : Window.getWindows()) {
				if(w instanceof JDialog && w.isShowing()) {
					dialog = (JDialog)w;
				}
			}
		}
		JOptionPane pane = (JOptionPane)dialog.getContentPane().getComponent(0);
		SwingUtilities.invokeAndWait(() -> {
			pane.setInputValue(input);
			// Setting the value closes the dialog, letting the blocked click handler resume with
			// the chosen option.
			pane.setValue(input == null ? JOptionPane.CANCEL_OPTION : JOptionPane.OK_OPTION);
		});
		// An empty task queued behind the handler's work returns only once that work has finished.
		SwingUtilities.invokeAndWait(() -> {});
		return pane;
	}
	
	@Test
	void startShowsContactsHistoryAndDraft() {
		assertTrue(this.frame.isShowing());
		assertEquals("MSN is dead", this.frame.getTitle());
		assertEquals(CONTACTS, this.list.getModel().toString());
		assertEquals(HISTORY, this.history.getText());
		assertEquals(DRAFT, this.text.getText());
	}
	
	@Test
	void addAppendsTheNamedContactAndCancelAddsNothing() throws Exception {
		answer("add", "Zed");
		assertEquals("[KLM, Bernard, Booba, La Fouine, Zed]", this.list.getModel().toString());
		answer("add", null);
		assertEquals("[KLM, Bernard, Booba, La Fouine, Zed]", this.list.getModel().toString());
	}
	
	@Test
	void sendAppendsToHistoryAndKeepsTheContactInPlaceAndSelected() throws Exception {
		SwingUtilities.invokeAndWait(() -> this.list.setSelectedIndex(1));
		SwingUtilities.invokeAndWait(((JButton)field(this.frame, "send"))::doClick);
		assertEquals(HISTORY + "\n @ Bernard: " + DRAFT, this.history.getText());
		assertEquals(CONTACTS, this.list.getModel().toString());
		// The Contact at row 1 must record the draft exactly once in its private history.
		assertEquals(List.of(DRAFT), field(this.list.getModel().getElementAt(1), "history"));
		assertEquals("", this.text.getText());
		assertEquals(1, this.list.getSelectedIndex());
	}
	
	@Test
	void sendWithNoContactSelectedShowsTheErrorAndChangesNothing() throws Exception {
		// Empty input makes answer press OK on the error dialog; the message type proves which
		// dialog it was.
		assertEquals(JOptionPane.ERROR_MESSAGE, answer("send", "").getMessageType());
		assertEquals(HISTORY, this.history.getText());
		assertEquals(DRAFT, this.text.getText());
	}
	
	@Test
	void rowsAreNumberedFromOneAndTheSelectedOneIsPaintedInTheSelectionColour() {
		// Renders row 0 unselected but focused: the label must be numbered from one and
		// transparent.
		JLabel row = (JLabel)this.list.getCellRenderer().getListCellRendererComponent(this.list, this.list.getModel().getElementAt(0), 0, false, true);
		assertEquals("1. KLM", row.getText());
		assertFalse(row.isOpaque());
		row = (JLabel)this.list.getCellRenderer().getListCellRendererComponent(this.list, "KLM", 0, true, false);
		assertTrue(row.isOpaque());
		assertEquals(this.list.getSelectionBackground(), row.getBackground());
	}
	
	@Test
	void quitButtonAndClosingTheWindowEndWithStatusZero() throws Exception {
		for(String how : new String[] {"button", "window"}) {
			// Each run starts a JVM with the same java binary and class path, entering this
			// class's main with the way to quit.
			Process child = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
					System.getProperty("java.class.path"), InterfaceTest.class.getName(), how).inheritIO().start();
			// Waits up to 30 seconds for the child to end; the message names which way failed.
			assertTrue(child.waitFor(30, TimeUnit.SECONDS), how);
			assertEquals(0, child.exitValue(), how);
		}
	}
	
	// The child JVM of the quit test: starts the program as its jar does, then quits it one way.
	public static void main(final String[] args) throws Exception {
		Main.main(args);
		Interface frame = (Interface)Frame.getFrames()[0];
		JButton quit = field(frame, "quit");
		// Either clicks quit or posts a window-closing event, both on the event thread; the child
		// must then end by itself.
		SwingUtilities.invokeLater(args[0].equals("button") ? quit::doClick : () -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
	}

}
