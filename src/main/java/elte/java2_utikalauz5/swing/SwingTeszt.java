/*
 * Base applet and application for Swing demos: it gathers startup parameters, builds the log area
 * and look-and-feel switching actions on the event thread, then calls the overridable felépít. As
 * an applet init() copies parameters from getParameter; from the command line main calls
 * init(String[]) with name=value arguments; both store them as client properties of the root pane
 * and then run run(). run makes one action per installed look and two for the cross-platform Metal
 * look (default and Ocean theme), calls felépít, and outside an applet puts everything in a frame.
 * Subclasses use napló, naplóz and stílusváltások; the base felépít builds a tooltip demo tuning
 * the shared ToolTipManager.
 */
package elte.java2_utikalauz5.swing;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.DebugGraphics;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalTheme;
import javax.swing.plaf.metal.OceanTheme;

/**
 * A Swing keretrendszert bemutató alap tesztprogram, a további tesztek őse.
 */
public class SwingTeszt extends JApplet implements Runnable, ActionListener, AdjustmentListener {

	/** Az osztály verziója. */
	private static final long serialVersionUID = 15L;
	/** Applet-e? */
	protected boolean applet_e;
	/** Hibakeresési paraméter neve. */
	public static final String DEBUGPARAM = "debug";
	/** Naplózó szövegmező. */
	protected JTextArea napló;

	/** Inicializálás. */
	protected final void init(final String[] args) {
		// False here makes run wrap the content in its own JFrame, which a browser-hosted applet
		// does not need.
		applet_e = false;
		for (String argument : args) {
			// An argument like "debug=50" stores debug → "50"; one with no '=' or a leading '='
			// (index -1 or 0) is stored with itself as key and value, so a bare "debug" gives
			// "debug", which nyomkövetés cannot parse and replaces with 20 ms.
			int egyenlőségjel = argument.indexOf('=');
			if (egyenlőségjel > 0) {
				getRootPane().putClientProperty(argument.substring(0, egyenlőségjel), argument.substring(egyenlőségjel + 1));
			} else {
				getRootPane().putClientProperty(argument, argument);
			}
		}
		// The caller is not the event thread, so the UI build is queued and this method returns
		// before it happens.
		SwingUtilities.invokeLater(this);
	}

	/** Inicializálás. */
	@Override
	public final void init() {

		// applet:
		applet_e = true;

		// ha vannak paraméterek, átmásoljuk:

		// debug paraméter:
		String debug = getParameter(DEBUGPARAM);
		// Stored only when the parameter exists, leaving the property null so nyomkövetés stays
		// off.
		if (debug != null) {
			getRootPane().putClientProperty(DEBUGPARAM, debug);
		}

		// általános paraméterek:
		String[][] paraméterek = getParameterInfo();
		if (paraméterek != null) {
			// Column 0 of each row is the parameter name, so a subclass that overrides
			// getParameterInfo widens what gets copied.
			for (String[] paraméter : paraméterek) {
				String érték = getParameter(paraméter[0]);
				if (érték != null) {
					getRootPane().putClientProperty(paraméter[0], érték);
				}
			}
		}

		// felépítés az eseménysorban:
		if (SwingUtilities.isEventDispatchThread()) {
			// invokeAndWait throws an Error when called from the event thread, so in that case run
			// is called directly.
			run();
		} else {
			try {
				// Waiting here ensures the UI is built before init returns; failures are only
				// printed.
				SwingUtilities.invokeAndWait(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** Naplózás. */
	protected void naplóz(final String üzenet) {
		// Until run has created the log area, messages go to standard output instead.
		if (napló == null) {
			System.out.println(üzenet);
		} else {
			napló.append(üzenet);
			napló.append("\n");
			// Moving the caret to the end makes the enclosing scroll pane show the newest line.
			napló.setCaretPosition(napló.getDocument().getLength());
		}
	}
	
	/** Ikonbetöltés.
	 * 
	 * @param ikonnév Az ikont tartalmazó erőforrás neve
	 * @return Betöltött ikon objektuma vagy {@code null}, ha sikertelen.
	 */
	public ImageIcon ikonbetöltés(final String ikonnév) {
		// A name without a leading slash resolves relative to the package of the runtime class,
		// which is a subclass's package when one is running.
		URL ikonURL = getClass().getResource(ikonnév);
		if (ikonURL == null) {
			naplóz("Ikon nem található: " + ikonnév);
			// A null icon is accepted by the actions built in run, which then carry only a name.
			return null;
		} else {
			naplóz("Ikonbetöltés: " + ikonURL);
			return new ImageIcon(ikonURL);
		}
	}

	/** Stílusok listája. */
	protected Vector<Action> stílusváltások = new Vector<>();

	/** Stílus osztály neve action property. */
	private static final String OSZTÁLY = "classname";

	/** Stílus téma action property. */
	private static final String THEME = "téma";

	/** Stílusváltás property. */
	public static final String LAF = "stílus";

	/** Tooltipmenedzser. */
	private ToolTipManager tooltipmanager;

	/**
	 * Inicializálás.
	 */
	public final void run() {

		// naplózó szövegmező a változatlan, leírogatós üzenetek számára:
		napló = new JTextArea(5, 10);

		// stíluskapcsoló gombok (Look&Feel):
		ImageIcon ikon = ikonbetöltés("img/wood.jpg");
		// The flag drives the do-while: for non-Metal looks it stays false and the body runs once;
		// for Metal the first pass uses DefaultMetalTheme and sets it true, the second uses
		// OceanTheme and sets it false again, giving two actions.
		boolean téma = false;
		for (UIManager.LookAndFeelInfo stílus : UIManager.getInstalledLookAndFeels()) {
			do {
				AbstractAction stílusváltás = new AbstractAction(stílus.getName(), ikon) {
					/**
					 * Az osztály verziója.
					 */
					private static final long serialVersionUID = 15L;

					@Override
					public String toString() {
						// toString returns the display name, so logging or listing the action
						// shows it by name.
						return (String) getValue(Action.NAME);
					}

					@Override
					public void actionPerformed(final ActionEvent e) {
						// Delegates to stílusváltás, which ignores a disabled action, i.e. the
						// style already active.
						stílusváltás(this);
					}
				};
				// Order in this list is the order in which felépít methods create the buttons.
				stílusváltások.add(stílusváltás);

				// stílus osztályának nevének megadása:
				stílusváltás.setEnabled(!stílus.getClassName().equals(UIManager.getLookAndFeel().getClass().getName()));
				// stílusváltás later reads this class name back and passes it to
				// UIManager.setLookAndFeel.
				stílusváltás.putValue(OSZTÁLY, stílus.getClassName());

				// mindegyik metal stílusnál témaválasztás:
				if (stílus.getClassName().equals(UIManager.getCrossPlatformLookAndFeelClassName())) {
					
					// stílustéma:
					MetalTheme theme = téma ? new OceanTheme() : new DefaultMetalTheme();
					// Stored so stílusváltás can install the theme before switching the look;
					// non-Metal actions have no theme value.
					stílusváltás.putValue(THEME, theme);
					
					// stílusváltás neve:
					stílusváltás.putValue(Action.NAME, stílus.getName() + " (" + theme.getName() + ")");
					
					// ne váltson önmagára (ha Metal az érvényes stílus):
					stílusváltás.setEnabled(stílusváltás.isEnabled() || !theme.getClass().equals(MetalLookAndFeel.getCurrentTheme().getClass()));
					
					// következő téma:
					téma = !téma;
				}

				// A disabled action is the look currently in use, so it is logged as the starting
				// style.
				if (!stílusváltás.isEnabled()) {
					naplóz("Indítási stílus: " + stílusváltás.getValue(Action.NAME));
				}

			} while (téma);
		}
		// The log is read-only for typing, but the Delete key clears it while it has focus.
		napló.setEditable(false);
		napló.registerKeyboardAction(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				napló.setText("");
			}
		}, KeyStroke.getKeyStroke("DELETE"), JComponent.WHEN_FOCUSED);

		// egyéb dolgok felépítése:
		felépít();

		// ha alkalmazás:
		if (!applet_e) {
			// The title comes from the runtime class, e.g. "DialogusTeszt alkalmazás" for the
			// subclass.
			JFrame ablak = new JFrame(this.getClass().getSimpleName() + " alkalmazás");
			// The applet pane itself becomes the frame's content, and pack sizes the frame from
			// the preferred sizes set in felépít.
			ablak.setContentPane(this);
			// Closing the window ends the whole program.
			ablak.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			ablak.pack();
			ablak.setVisible(true);
		}
	}

	/**
	 * Stílusváltás.
	 * 
	 * @param stílus
	 *            Milyen stílusra váltson?
	 */
	public void stílusváltás(final Action stílus) {

		// nem engedélyezett stílus: kilép a metódus:
		if (!stílus.isEnabled()) {
			// Clicking the active style's button therefore does nothing.
			return;
		}

		// The switch is queued on the event thread because it changes component state.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {

				// többi stílus engedélyezése/tiltása stb.
				for (Action más : stílusváltások) {
					// Only the chosen action is disabled and all others are enabled, including the
					// other Metal theme's action.
					más.setEnabled(más != stílus);
				}

				// téma átállítása:
				MetalTheme téma = (MetalTheme) stílus.getValue(THEME);
				if (téma != null) {
					// The theme is set before setLookAndFeel so the Metal look picks it up when
					// installed, even when Metal is already the active look.
					MetalLookAndFeel.setCurrentTheme(téma);
				}

				try {

					// stílus váltás:
					UIManager.setLookAndFeel((String) stílus.getValue(OSZTÁLY));

					// minden komponens új stílussal:
					SwingUtilities.updateComponentTreeUI(getRootPane());

					// érzékszervi visszajelzés:
					naplóz("Stílusváltás: " + stílus.getValue(Action.NAME));

					// stílusváltozás értesítése:
					firePropertyChange(LAF, null, stílus);

				} catch (Exception e) {
					// A failed switch is only printed; the enable states set above are left as
					// they are.
					e.printStackTrace();
				}
			}
		});
	}

	/** Debug-ready állapot kiépítése. */
	protected void nyomkövetés(final JComponent panel) {
		// The value comes from the applet parameter or a command-line argument with the same key.
		String debugString = (String) getRootPane().getClientProperty(DEBUGPARAM);
		if (debugString != null) {
			// Default flash time used when the value is not a number.
			int delay = 20;
			try {
				delay = Integer.parseInt(debugString);
			} catch (Exception e) {
				// nem szám: marad az alapértelmezett késleltetés
			}
			DebugGraphics.setFlashTime(delay);
			// The flash count is a tenth of the delay: "debug=50" gives 50 ms and 5 flashes, the
			// default 20 gives 2, and values under 10 give 0.
			DebugGraphics.setFlashCount(delay / 10);
			panel.setDebugGraphicsOptions(DebugGraphics.FLASH_OPTION);
			// Double buffering is switched off for the panel and the repaint manager so the debug
			// flashes are drawn directly on screen.
			panel.setDoubleBuffered(false);
			RepaintManager.currentManager(panel).setDoubleBufferingEnabled(false);
		}
	}

	/** Programindítás.
	 * 
	 * @param args Parancssori paraméterek (név=érték alakban).
	 */
	public static void main(final String[] args) {
		// Same startup path the subclasses' main methods use.
		new SwingTeszt().init(args);
	}

	/** Információ. */
	@Override
	public String getAppletInfo() {
		return "Alap Swing tesztprogram";
	}

	/** Info a paraméterekről: [név, típus, leírás]. */
	@Override
	public String[][] getParameterInfo() {
		// init() reads only column 0, the parameter name; the other columns are descriptive.
		String[][] paraméterek = { 
			{ DEBUGPARAM, "késleltetés (ms)", "megjelenítés nyomkövetésének kérése" } 
			};
		return paraméterek;
	}

	/**
	 * Felépítés.
	 */
	protected void felépít() {

		naplóz("Felhasználói felület felépítése...");

		// a napló: gördíthető, hogy ne foglaljon sok helyet
		add(new JScrollPane(napló), BorderLayout.NORTH);
		naplóz("napló felvéve");

		// stíluskapcsoló gombok (Look&Feel):
		JPanel gombsor = new JPanel();
		add(gombsor, BorderLayout.SOUTH);
		// Button names are appended without newlines so they form one line, which the leading "\n"
		// below ends.
		napló.append("gombok felvétele: ");
		for (Action stílus : stílusváltások) {
			AbstractButton gomb = new JButton(stílus);
			gombsor.add(gomb);
			napló.append(gomb.getText() + ", ");
		}
		naplóz("\nToolTipTeszt felépítése");

		// Seven rows: three labels, three scroll bars and the checkbox.
		JPanel panelek = new JPanel(new GridLayout(7, 1));
		add(panelek);

		// 1. csúszka/szegédsszöveg
		JLabel címke = new JLabel("Megjelenítésig szükséges várakozási idő (msec)");
		panelek.add(címke);
		címke.setToolTipText("initialDelay");
		// This is the single shared manager, so the changes below affect every tooltip in the
		// program; it must be set before the first ScrollBar, whose constructor registers with it.
		tooltipmanager = ToolTipManager.sharedInstance();
		ScrollBar csúszka = new ScrollBar(1);
		panelek.add(csúszka);
		// The bar starts at the manager's current delay, so opening the demo changes nothing until
		// the user drags.
		csúszka.setValue(tooltipmanager.getInitialDelay());
		csúszka.addAdjustmentListener(this);

		// 2. csúszka/szegédsszöveg
		JLabel címke2 = new JLabel("Megjelenítés eltüntetéséhez szükséges várakozási idő (msec)");
		panelek.add(címke2);
		címke2.setToolTipText("dismissDelay");
		ScrollBar csúszka2 = new ScrollBar(2);
		panelek.add(csúszka2);
		csúszka2.setValue(tooltipmanager.getDismissDelay());
		csúszka2.addAdjustmentListener(this);

		// 3. csúszka/szegédsszöveg
		JLabel címke3 = new JLabel("Megjelenítés újraidőzítéséhez szükséges várakozási idő (msec)");
		panelek.add(címke3);
		címke3.setToolTipText("reshowDelay");
		ScrollBar csúszka3 = new ScrollBar(3);
		panelek.add(csúszka3);
		csúszka3.setValue(tooltipmanager.getReshowDelay());
		csúszka3.addAdjustmentListener(this);

		// 4. jelölőnégyzet
		JCheckBox checkbox = new JCheckBox("segédszöveg?", tooltipmanager.isEnabled());
		panelek.add(checkbox);
		checkbox.setToolTipText("enabled");
		// The checkbox is the only source the base class routes to actionPerformed, which relies
		// on that by casting to JCheckBox.
		checkbox.addActionListener(this);

		naplóz("kész!");

		// debug-ready állapot kiépítése:
		nyomkövetés(panelek);
	}

	/** Csúszka változásakor a megfelelő segédszöveg-késleltetés beállítása (a csúszka minimuma azonosítja). */
	public void adjustmentValueChanged(final AdjustmentEvent e) {
		// Each bar's minimum (1, 2 or 3) is its identifier, e.g. dragging the bar made with
		// ScrollBar(2) sets the dismiss delay.
		switch (e.getAdjustable().getMinimum()) {
		case 1:
			tooltipmanager.setInitialDelay(e.getValue());
			break;
		case 2:
			tooltipmanager.setDismissDelay(e.getValue());
			break;
		case 3:
			tooltipmanager.setReshowDelay(e.getValue());
			break;
		default:
		}
	}

	/** Beállítás lecsekkolása: engedélyezve legyen-e segédszöveg. */
	public void actionPerformed(final ActionEvent e) {
		// Subclasses that register other sources override this method, as the cast fails for
		// anything but a checkbox.
		tooltipmanager.setEnabled(((JCheckBox) e.getSource()).isSelected());
	}

	/** Csúszka, amihez saját HTML segédszöveget rendeltünk. */
	class ScrollBar extends JScrollBar {

		/** Az osztály verziója. */
		private static final long serialVersionUID = 15L;

		ScrollBar(final int minimum) {
			//orient., value, extent, minimum, maximum
			super(JScrollBar.HORIZONTAL, minimum, 1, minimum, 10000);
			// Registration makes the manager show tooltips for the bar without setToolTipText; the
			// overrides below supply the text.
			tooltipmanager.registerComponent(this);
		}

		@Override
		public String getToolTipText() {
			// Rebuilt on every call, so the HTML tooltip always shows the bar's current value.
			return "<html><center>HTML segédszöveg!</center>" + "<hr>aktuális érték = <B><I>" + this.getValue() + "</B></I>";
		}

		@Override
		public String getToolTipText(final MouseEvent e) {
			// The manager asks this mouse-event variant, which adds the pointer coordinates to the
			// base text.
			return getToolTipText() + "<P>Egerésemény koordinátái:<UL>" + "<LI>x = " + e.getX() + "<LI>y = " + e.getY() + "</UL>";
		}

		@Override
		public Point getToolTipLocation(final MouseEvent e) {
			Point pozíció = e.getPoint();
			pozíció.y = 0;
			// x is proportional to value/maximum on the top edge: width 500 and value 2500 give
			// 500 * 2500 / 10000 = 125.
			pozíció.x = (int) ((float) this.getWidth() * this.getValue() / this.getMaximum());
			return pozíció;
		}
	}
}
