/*
 * Starts SwingTeszt either through main with name=value arguments or as an applet with a stub. It
 * checks debug drawing, look-and-feel switching, tooltip sliders and log clearing. Static helpers,
 * also used by DialogusTesztTest, run code on the event thread (eseménysorban), poll a condition
 * there every 50 ms for up to 10 s (vár), collect components recursively (összes) and find the
 * program's window by its title (ablak). indít combines them: it calls main, waits for the frame
 * and returns its content pane as the program. Tests that change global Swing state restore it in
 * finally, and takarít disposes all frames afterwards.
 */
package elte.java2_utikalauz5.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.DebugGraphics;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.OceanTheme;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * A SwingTeszt feladatai, ahogy a felhasználó indítja: main(név=érték...), gombok, csúszkák, billentyűk.
 */
public class SwingTesztTest {

	/** Minden teszt után: az ablakok bezárása (dispose, mert EXIT_ON_CLOSE). */
	@AfterEach
	public void takarít() throws Exception {
		// Disposal runs on the event thread; Frame.getFrames also returns frames opened by earlier
		// tests.
		SwingUtilities.invokeAndWait(() -> {
			for (Frame ablak : Frame.getFrames()) {
				ablak.dispose();
			}
		});
	}

	/** Hívás az eseménysorban, az eredménnyel. */
	static <T> T eseménysorban(final Callable<T> hívás) throws Exception {
		// The FutureTask records the Callable's result or exception, and get rethrows an exception
		// wrapped in ExecutionException.
		FutureTask<T> feladat = new FutureTask<>(hívás);
		SwingUtilities.invokeAndWait(feladat);
		return feladat.get();
	}

	/** Várakozás, amíg a feltétel (az eseménysorban) nem null és nem hamis. */
	static <T> T vár(final Callable<T> feltétel) throws Exception {
		long határidő = System.currentTimeMillis() + 10000;
		T eredmény;
		// The loop ends on any value that is neither null nor Boolean.FALSE, so both true and an
		// object such as a window count as success. Each check runs on the event thread.
		while ((eredmény = eseménysorban(feltétel)) == null || Boolean.FALSE.equals(eredmény)) {
			// The deadline is checked only after a failed attempt; past 10000 ms the test fails
			// with "időtúllépés".
			assertTrue(System.currentTimeMillis() < határidő, "időtúllépés");
			Thread.sleep(50);
		}
		return eredmény;
	}

	/** Az adott típusú komponensek a tárolóban, bejárási sorrendben. */
	static <T> List<T> összes(final Container tároló, final Class<T> típus) {
		List<T> lista = new ArrayList<>();
		// Recursion is depth-first: a matching container is added before its own children, and
		// every Container is descended into.
		for (Component elem : tároló.getComponents()) {
			if (típus.isInstance(elem)) {
				lista.add(típus.cast(elem));
			}
			if (elem instanceof Container) {
				lista.addAll(összes((Container) elem, típus));
			}
		}
		return lista;
	}

	/** A program látható ablaka, vagy null. */
	static JFrame ablak(final Class<? extends SwingTeszt> osztály) {
		for (Frame keret : Frame.getFrames()) {
			// The frame must be showing and titled with the simple class name plus " alkalmazás",
			// e.g. "SwingTeszt alkalmazás".
			if (keret.isShowing() && (osztály.getSimpleName() + " alkalmazás").equals(keret.getTitle())) {
				return (JFrame) keret;
			}
		}
		return null;
	}

	/** Programindítás a main-nel; megvárja a látható ablakot, és visszaadja az appletet. */
	static <T extends SwingTeszt> T indít(final Consumer<String[]> main, final Class<T> osztály, final String... args) throws Exception {
		main.accept(args);
		// The content pane itself is the program instance; the cast fails with ClassCastException
		// otherwise.
		return osztály.cast(vár(() -> ablak(osztály)).getContentPane());
	}

	/**
	 * SwingTeszt indítása a main-nel; az ablakot, amint látszik, bezárja, mert a nyomkövetett (villogó)
	 * rajzolás percekig tartana.
	 */
	static SwingTeszt nyomkövetve(final String... args) throws Exception {
		SwingTeszt.main(args);
		// The frame is disposed on the event thread at first sight and returned, so vár stops, and
		// its content pane still yields the program.
		return (SwingTeszt) vár(() -> {
			JFrame ablak = ablak(SwingTeszt.class);
			if (ablak != null) {
				ablak.dispose();
			}
			return ablak;
		}).getContentPane();
	}

	/** A segédszöveg-beállítások panelje (a nyomkövetett panel). */
	static JComponent segédszövegPanel(final SwingTeszt teszt) {
		// The parent of the first checkbox in traversal order is taken as the panel.
		return (JComponent) összes(teszt, JCheckBox.class).get(0).getParent();
	}

	@Test
	public void indításMainnel() throws Exception {
		SwingTeszt teszt = nyomkövetve("debug=50", "valami");
		try {
			// "debug=50" becomes client property "debug" with value "50"; "valami", which has no
			// '=', is stored under its own name with itself as value.
			assertEquals("50", teszt.getRootPane().getClientProperty("debug"));
			assertEquals("valami", teszt.getRootPane().getClientProperty("valami"));
			String napló = teszt.napló.getText();
			assertTrue(napló.endsWith("kész!\n"), napló);
			assertTrue(napló.contains("Ikonbetöltés: ") && napló.contains("img/wood.jpg"), napló);
			List<String> nevek = teszt.stílusváltások.stream().map(Object::toString).collect(Collectors.toList());
			// One action per installed look and feel plus one, because Metal is offered with both
			// the Steel and the Ocean theme.
			assertEquals(UIManager.getInstalledLookAndFeels().length + 1, nevek.size(), nevek.toString());
			assertTrue(nevek.contains("Metal (Steel)") && nevek.contains("Metal (Ocean)"), nevek.toString());
			// Only the current style, Metal with the Ocean theme, is disabled.
			assertEquals(List.of("Metal (Ocean)"), teszt.stílusváltások.stream().filter(a -> !a.isEnabled())
					.map(Object::toString).collect(Collectors.toList()));
			assertTrue(összes(teszt, AbstractButton.class).stream().anyMatch(gomb -> gomb.getIcon() != null));
		} finally {
			// Debug drawing turns off double buffering in the shared RepaintManager, so it is
			// switched back on for later tests.
			RepaintManager.currentManager(teszt).setDoubleBufferingEnabled(true);
		}
	}

	@Test
	public void indításAppletként() throws Exception {
		SwingTeszt teszt = new SwingTeszt();
		// The stub answers only the debug parameter, with "50"; every other parameter is null.
		teszt.setStub(new AppletStub() {
			public boolean isActive() {
				return true;
			}

			public URL getDocumentBase() {
				return null;
			}

			public URL getCodeBase() {
				return null;
			}

			public String getParameter(final String név) {
				return SwingTeszt.DEBUGPARAM.equals(név) ? "50" : null;
			}

			public AppletContext getAppletContext() {
				return null;
			}

			public void appletResize(final int szélesség, final int magasság) {
			}
		});
		try {
			teszt.init();
			assertTrue(teszt.napló.getText().endsWith("kész!\n"), teszt.napló.getText());
			assertEquals("50", teszt.getRootPane().getClientProperty(SwingTeszt.DEBUGPARAM));
			// As an applet the panel sits in no window.
			assertNull(SwingUtilities.getWindowAncestor(teszt));
			// nyomkövetés: 50 ms-os villanás ötször, dupla pufferelés nélkül
			JComponent panel = segédszövegPanel(teszt);
			assertEquals(DebugGraphics.FLASH_OPTION, panel.getDebugGraphicsOptions());
			assertEquals(50, DebugGraphics.flashTime());
			assertEquals(5, DebugGraphics.flashCount());
			assertTrue(!panel.isDoubleBuffered() && !RepaintManager.currentManager(panel).isDoubleBufferingEnabled());
		} finally {
			RepaintManager.currentManager(teszt).setDoubleBufferingEnabled(true);
		}
	}

	@Test
	public void nyomkövetésSzámNélkülÉsNélküle() throws Exception {
		// "debug" without a number gives flash time 20 ms and 2 flashes, unlike 50 and 5 for
		// "debug=50".
		SwingTeszt teszt = nyomkövetve("debug");
		JComponent panel = segédszövegPanel(teszt);
		try {
			assertEquals(DebugGraphics.FLASH_OPTION, panel.getDebugGraphicsOptions());
			assertEquals(20, DebugGraphics.flashTime());
			assertEquals(2, DebugGraphics.flashCount());
		} finally {
			RepaintManager.currentManager(teszt).setDoubleBufferingEnabled(true);
		}
		// Without a debug argument there are no debug options and double buffering stays on.
		teszt = indít(SwingTeszt::main, SwingTeszt.class);
		panel = segédszövegPanel(teszt);
		assertEquals(0, panel.getDebugGraphicsOptions());
		assertTrue(panel.isDoubleBuffered() && RepaintManager.currentManager(panel).isDoubleBufferingEnabled());
	}

	@Test
	public void stílusváltás() throws Exception {
		try {
			// nem Metal induló stílus: csak az tiltott, mindkét Metal téma választható
			eseménysorban(() -> { UIManager.setLookAndFeel("javax.swing.plaf.nimbus.NimbusLookAndFeel"); return null; });
			SwingTeszt teszt = indít(SwingTeszt::main, SwingTeszt.class);
			assertEquals(List.of("Nimbus"), teszt.stílusváltások.stream().filter(a -> !a.isEnabled())
					.map(Object::toString).collect(Collectors.toList()));
			AbstractButton steel = összes(teszt, AbstractButton.class).stream()
					.filter(gomb -> "Metal (Steel)".equals(gomb.getText())).findFirst().get();
			Object[] esemény = new Object[1];
			// The listener records the new value of the LAF property, expected to be the chosen
			// action.
			teszt.addPropertyChangeListener(SwingTeszt.LAF, e -> esemény[0] = e.getNewValue());
			SwingUtilities.invokeAndWait(steel::doClick);
			vár(() -> teszt.napló.getText().contains("Stílusváltás: Metal (Steel)"));
			assertSame(DefaultMetalTheme.class, MetalLookAndFeel.getCurrentTheme().getClass());
			assertSame(steel.getAction(), esemény[0]);
			for (Action stílus : teszt.stílusváltások) {
				// After the switch, exactly the Steel action is disabled.
				assertEquals(stílus != steel.getAction(), stílus.isEnabled(), stílus.toString());
			}
			// a letiltott, már érvényes stílusra váltás nem tesz semmit
			SwingUtilities.invokeAndWait(() -> teszt.stílusváltás(steel.getAction()));
			// The empty task runs only after the events queued before it, so counting afterwards
			// sees everything the repeated switch may have logged.
			SwingUtilities.invokeAndWait(() -> { });
			// split with limit -1 keeps trailing empty pieces, so pieces minus one counts
			// occurrences: one "Stílusváltás:" gives 2 pieces, i.e. 1.
			assertEquals(1, teszt.napló.getText().split("Stílusváltás:", -1).length - 1);
		} finally {
			SwingUtilities.invokeAndWait(() -> {
				// The Ocean theme is set before the Metal look and feel is installed, which the
				// assertions of indításMainnel expect as the starting style.
				MetalLookAndFeel.setCurrentTheme(new OceanTheme());
				try {
					UIManager.setLookAndFeel(new MetalLookAndFeel());
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			});
		}
	}

	@Test
	public void segédszövegBeállításai() throws Exception {
		ToolTipManager menedzser = ToolTipManager.sharedInstance();
		// ToolTipManager is shared, so the original delays are saved and restored in finally.
		int[] eredeti = { menedzser.getInitialDelay(), menedzser.getDismissDelay(), menedzser.getReshowDelay() };
		SwingTeszt teszt = indít(SwingTeszt::main, SwingTeszt.class);
		List<SwingTeszt.ScrollBar> csúszkák = összes(teszt, SwingTeszt.ScrollBar.class);
		JCheckBox kapcsoló = összes(teszt, JCheckBox.class).get(0);
		try {
			SwingUtilities.invokeAndWait(() -> {
				// The three scroll bars, in traversal order, set the initial, dismiss and reshow
				// delays in milliseconds.
				csúszkák.get(0).setValue(111);
				csúszkák.get(1).setValue(222);
				csúszkák.get(2).setValue(333);
			});
			assertEquals(111, menedzser.getInitialDelay());
			assertEquals(222, menedzser.getDismissDelay());
			assertEquals(333, menedzser.getReshowDelay());

			SwingUtilities.invokeAndWait(kapcsoló::doClick);
			assertFalse(menedzser.isEnabled());
			SwingUtilities.invokeAndWait(kapcsoló::doClick);
			assertTrue(menedzser.isEnabled());

			// a csúszka saját HTML segédszövege és helye
			SwingTeszt.ScrollBar csúszka = csúszkák.get(1);
			// A synthetic mouse move at x=12, y=7 is used to query the tooltip text and location.
			MouseEvent egér = new MouseEvent(csúszka, MouseEvent.MOUSE_MOVED, 0, 0, 12, 7, 0, false);
			String szöveg = csúszka.getToolTipText(egér);
			assertTrue(szöveg.startsWith("<html>") && szöveg.contains("= <B><I>222<")
					&& szöveg.contains("x = 12") && szöveg.contains("y = 7"), szöveg);
			// The expected x is width times value over 10000 in integer division, e.g. width 200
			// and value 222 give 4; y is 0.
			assertEquals(new Point(csúszka.getWidth() * 222 / 10000, 0), csúszka.getToolTipLocation(egér));
		} finally {
			menedzser.setInitialDelay(eredeti[0]);
			menedzser.setDismissDelay(eredeti[1]);
			menedzser.setReshowDelay(eredeti[2]);
			menedzser.setEnabled(true);
		}
	}

	@Test
	public void naplóTörléseÉsIkonHiány() throws Exception {
		SwingTeszt teszt = indít(SwingTeszt::main, SwingTeszt.class);
		// A missing icon yields null and adds a log line naming the path.
		assertNull(eseménysorban(() -> teszt.ikonbetöltés("img/nincs.jpg")));
		assertTrue(teszt.napló.getText().endsWith("Ikon nem található: img/nincs.jpg\n"));

		// The text area is focused first, and the test waits until it owns focus before
		// dispatching the Delete key press directly to it.
		SwingUtilities.invokeAndWait(teszt.napló::requestFocusInWindow);
		vár(teszt.napló::isFocusOwner);
		SwingUtilities.invokeAndWait(() -> teszt.napló.dispatchEvent(new KeyEvent(teszt.napló, KeyEvent.KEY_PRESSED,
				System.currentTimeMillis(), 0, KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED)));
		// A Delete press clears the whole log.
		assertEquals("", teszt.napló.getText());
	}
}
