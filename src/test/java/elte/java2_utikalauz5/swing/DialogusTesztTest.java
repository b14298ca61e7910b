/*
 * Drives the DialogusTeszt program through its menu bar and answers the dialogs it opens from the
 * test thread. Each test starts the program with the shared helpers of SwingTesztTest and clicks a
 * menu item with invokeLater. It then polls for the showing dialog that holds a component of the
 * wanted type, answers that component on the event thread and waits until the dialog closes.
 * Finally it waits for the expected last line in the program's log text area. takarít disposes
 * every frame after each test.
 */
package elte.java2_utikalauz5.swing;

import static elte.java2_utikalauz5.swing.SwingTesztTest.indít;
import static elte.java2_utikalauz5.swing.SwingTesztTest.összes;
import static elte.java2_utikalauz5.swing.SwingTesztTest.vár;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Window;
import java.io.File;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * A DialogusTeszt feladatai: menüpontok (doClick), a dialógusok megválaszolása másik szálból.
 */
public class DialogusTesztTest {

	/** A tesztelt program. */
	private DialogusTeszt teszt;

	@BeforeEach
	public void indítás() throws Exception {
		// indít calls main, waits up to 10 s for the visible frame titled "DialogusTeszt
		// alkalmazás" and returns its content pane cast to DialogusTeszt.
		teszt = indít(DialogusTeszt::main, DialogusTeszt.class);
	}

	@AfterEach
	public void takarít() throws Exception {
		// A fresh SwingTesztTest instance is enough here, because its takarít disposes every Frame
		// on the event thread and keeps no state.
		new SwingTesztTest().takarít();
	}

	/** A menüpont a felirata szerint. */
	private JMenuItem menüpont(final String felirat) {
		// Only items inside the popup menus of the bar's JMenus are searched, depth-first. The
		// first item whose text equals the label wins; if none matches, an AssertionError fails
		// the test.
		for (JMenu menü : összes(teszt.getJMenuBar(), JMenu.class)) {
			for (JMenuItem elem : összes(menü.getPopupMenu(), JMenuItem.class)) {
				if (felirat.equals(elem.getText())) {
					return elem;
				}
			}
		}
		throw new AssertionError("nincs menüpont: " + felirat);
	}

	/** Menüpont kattintása, a megnyíló dialógus megválaszolása; a dialógus bezárultával visszaadja azt. */
	private <T> JDialog kattint(final String felirat, final Class<T> típus, final Consumer<T> válasz) throws Exception {
		// invokeLater rather than invokeAndWait: the click shows a dialog whose show call returns
		// only once it is answered, and waiting for it would block the very thread that must
		// answer.
		SwingUtilities.invokeLater(menüpont(felirat)::doClick);
		JDialog dialógus = vár(() -> {
			for (Window ablak : Window.getWindows()) {
				// A window qualifies only if it is a showing JDialog with at least one component
				// of the requested type, such as a JFileChooser or JOptionPane.
				if (ablak instanceof JDialog && ablak.isShowing() && !összes((JDialog) ablak, típus).isEmpty()) {
					return (JDialog) ablak;
				}
			}
			// Returning null keeps vár polling every 50 ms until the dialog appears or 10 s pass.
			return null;
		});
		// The answer runs on the event thread against the first matching component in traversal
		// order.
		SwingUtilities.invokeAndWait(() -> válasz.accept(összes(dialógus, típus).get(0)));
		// Returning only after the dialog has closed means the next click cannot find this same
		// dialog still showing.
		vár(() -> !dialógus.isShowing());
		return dialógus;
	}

	/** A napló utolsó sora. */
	private String utolsóSor() {
		// split drops trailing empty strings, so for "a\nb\n" the array is ["a","b"] and "b" is
		// returned.
		String[] sorok = teszt.napló.getText().split("\n");
		return sorok[sorok.length - 1];
	}

	@Test
	public void indításMainnel() {
		assertEquals("Dialógusablakok", teszt.getJMenuBar().getMenu(0).getText());
		assertEquals("Dialógusdobozok", teszt.getJMenuBar().getMenu(1).getText());
	}

	@Test
	public void fájlkiválasztás() throws Exception {
		File fájl = new File("target", "választott.txt").getAbsoluteFile();
		for (String menüpont : new String[] { "fájlkiválasztás megnyitáshoz", "fájlkiválasztás mentéshez" }) {
			kattint(menüpont, JFileChooser.class, választó -> {
				választó.setSelectedFile(fájl);
				választó.approveSelection();
			});
			vár(() -> utolsóSor().equals("Kiválasztott fájl: " + fájl.getAbsolutePath()));
			kattint(menüpont, JFileChooser.class, JFileChooser::cancelSelection);
			vár(() -> utolsóSor().equals("Nem történt fájlkiválasztás."));
		}
	}

	@Test
	public void színkiválasztás() throws Exception {
		kattint("színkiválasztás", JColorChooser.class, választó -> {
			választó.setColor(Color.ORANGE);
			// The default button of the chooser dialog's root pane is pressed to accept the
			// colour.
			választó.getRootPane().getDefaultButton().doClick();
		});
		vár(() -> Color.ORANGE.equals(teszt.napló.getBackground()));
		kattint("színkiválasztás", JColorChooser.class, választó -> {
			választó.setColor(Color.CYAN);
			for (JButton gomb : összes(választó.getRootPane(), JButton.class)) {
				// The cancel button is found by its action command "cancel", not by its label.
				if ("cancel".equals(gomb.getActionCommand())) {
					gomb.doClick();
				}
			}
		});
		vár(() -> utolsóSor().equals("Nem történt színkiválasztás."));
		// Cyan was set but cancelled, so the background stays the orange chosen in the first
		// round.
		assertEquals(Color.ORANGE, teszt.napló.getBackground());
	}

	@Test
	public void dialógusdobozok() throws Exception {
		// Setting a value on the pane closes its dialog and becomes the result; NO_OPTION is 1,
		// hence the logged "=1".
		JDialog dialógus = kattint("jóváhagyó dialógusdoboz", JOptionPane.class, doboz -> doboz.setValue(JOptionPane.NO_OPTION));
		assertEquals("showConfirmDialog", dialógus.getTitle());
		vár(() -> utolsóSor().equals("jóváhagyó dialógusdoboz visszaadott értéke=1"));

		dialógus = kattint("beviteli dialógusdoboz", JOptionPane.class, doboz -> {
			doboz.setInputValue("másik opció");
			doboz.setValue(JOptionPane.OK_OPTION);
		});
		assertEquals("showInputDialog", dialógus.getTitle());
		vár(() -> utolsóSor().equals("beviteli dialógusdoboz visszaadott értéke=másik opció"));
		kattint("beviteli dialógusdoboz", JOptionPane.class, doboz -> doboz.setValue(JOptionPane.CANCEL_OPTION));
		vár(() -> utolsóSor().equals("beviteli dialógusdoboz visszaadott értéke=null"));

		// The third option object is chosen, which the program logs as index 2.
		dialógus = kattint("általános kiválasztó dialógusdoboz", JOptionPane.class, doboz -> doboz.setValue(doboz.getOptions()[2]));
		assertEquals("showOptionDialog", dialógus.getTitle());
		vár(() -> utolsóSor().equals("általános kiválasztó dialógusdoboz visszaadott értéke=2"));

		dialógus = kattint("üzenet-dialógusdoboz", JOptionPane.class, doboz -> doboz.setValue(JOptionPane.OK_OPTION));
		assertEquals("showMessageDialog", dialógus.getTitle());
		vár(() -> utolsóSor().equals("üzenet-dialógusdoboz"));
	}

	@Test
	public void üzenetÉsOpciótípus() throws Exception {
		// Both settings items are clicked synchronously before the dialog opens, and the
		// assertions below expect the confirm dialog to carry them: warning message type and
		// yes/no buttons.
		SwingUtilities.invokeAndWait(menüpont("figyelmeztetés")::doClick);
		SwingUtilities.invokeAndWait(menüpont("Igen-Nem gomb")::doClick);
		// A one-element array lets the lambda keep the pane for assertions after its dialog has
		// closed.
		JOptionPane[] látott = new JOptionPane[1];
		kattint("jóváhagyó dialógusdoboz", JOptionPane.class, doboz -> {
			látott[0] = doboz;
			doboz.setValue(JOptionPane.YES_OPTION);
		});
		assertEquals(JOptionPane.WARNING_MESSAGE, látott[0].getMessageType());
		assertEquals(JOptionPane.YES_NO_OPTION, látott[0].getOptionType());
		assertArrayEquals(new Object[] { "figyelmeztetés", "jóváhagyó dialógusdoboz" }, (Object[]) látott[0].getMessage());
		// YES_OPTION is 0, hence "=0".
		vár(() -> utolsóSor().equals("jóváhagyó dialógusdoboz visszaadott értéke=0"));
	}
}
