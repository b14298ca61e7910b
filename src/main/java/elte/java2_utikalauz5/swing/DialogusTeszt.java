/*
 * Demonstrates Swing's standard dialogs from two menus: one opens file choosers, a colour chooser
 * and four kinds of JOptionPane box, and radio items in the second set the message type and option
 * type those boxes use. The inherited startup calls felépít, which builds the menus and registers
 * this object as the listener of every item, so each click arrives in actionPerformed and is
 * dispatched by its action command. Three fields (üzenettípus, opciótípus, típus) are the shared
 * state: radio items write them and the dialog items read them. Results and cancellations go to
 * the inherited log area, whose background the colour chooser sets.
 */
package elte.java2_utikalauz5.swing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;

/**
 * Dialógusokat megnyitó alkalmazás tesztje.
 */
public class DialogusTeszt extends SwingTeszt {

	/**
	 * Az osztály verziója.
	 */
	private static final long serialVersionUID = 15L;

	/**
	 * Programindítás.
	 * 
	 * @param args
	 *            parancssori paraméterek (név=érték alakban).
	 */
	public static void main(final String[] args) {
		// Hands the name=value arguments to the inherited init(String[]), which stores them and
		// schedules the UI build on the event thread, where felépít below runs.
		new DialogusTeszt().init(args);
	}

	@Override
	public String getAppletInfo() {
		return "Dialógusok használatát bemutató tesztprogram";
	}

	/**
	 * Felhasználói felület felépítése.
	 */
	@Override
	protected void felépít() {

		// menü külön, hogy ne görgethető legyen:
		JMenuBar menubar = new JMenuBar();
		setJMenuBar(menubar);

		// dialógusok:
		JMenu dialógusok = new JMenu("Dialógusablakok");
		menubar.add(dialógusok);

		// fájl kiválasztás megnyitáshoz
		JMenuItem fájlMegnyitás = new JMenuItem("fájlkiválasztás megnyitáshoz");
		dialógusok.add(fájlMegnyitás);
		fájlMegnyitás.setToolTipText("JFileChooser.showOpenDialog");
		// The action command, not the label, is what actionPerformed matches, so it must stay
		// equal to the string tested there or the item silently does nothing.
		fájlMegnyitás.setActionCommand("open");
		// Registering this makes the overriding actionPerformed below handle the click, instead of
		// the base class version that casts every source to JCheckBox.
		fájlMegnyitás.addActionListener(this);

		// fájl kiválasztás mentéshez
		JMenuItem fájlMentés = new JMenuItem("fájlkiválasztás mentéshez");
		dialógusok.add(fájlMentés);
		fájlMentés.setToolTipText("JFileChooser.showSaveDialog");
		fájlMentés.setActionCommand("save");
		fájlMentés.addActionListener(this);

		// szín kiválasztás
		JMenuItem színválasztás = new JMenuItem("színkiválasztás");
		dialógusok.add(színválasztás);
		színválasztás.setToolTipText("JColorChooser.showDialog");
		színválasztás.setActionCommand("color");
		színválasztás.addActionListener(this);

		// dialógusdobozok:
		JMenu dialógusdobozok = new JMenu("Dialógusdobozok");
		// Each item's tooltip names a JOptionPane method and is reused as the dialog title through
		// source.getToolTipText(), so editing a tooltip also changes a title.
		dialógusdobozok.setToolTipText("JOptionPane");
		menubar.add(dialógusdobozok);

		// jóváhagyó dialógusdoboz
		JMenuItem jóváhagyás = new JMenuItem("jóváhagyó dialógusdoboz");
		dialógusdobozok.add(jóváhagyás);
		jóváhagyás.setToolTipText("showConfirmDialog");
		jóváhagyás.setActionCommand("confirm");
		jóváhagyás.addActionListener(this);

		// beviteli dialógusdoboz
		JMenuItem bevitel = new JMenuItem("beviteli dialógusdoboz");
		dialógusdobozok.add(bevitel);
		bevitel.setToolTipText("showInputDialog");
		bevitel.setActionCommand("input");
		bevitel.addActionListener(this);

		// üzenet-dialógusdoboz
		JMenuItem üzenet = new JMenuItem("üzenet-dialógusdoboz");
		dialógusdobozok.add(üzenet);
		üzenet.setToolTipText("showMessageDialog");
		üzenet.setActionCommand("message");
		üzenet.addActionListener(this);

		// általános kiválasztó dialógusdoboz
		JMenuItem válasz = new JMenuItem("általános kiválasztó dialógusdoboz");
		dialógusdobozok.add(válasz);
		válasz.setToolTipText("showOptionDialog");
		válasz.setActionCommand("option");
		válasz.addActionListener(this);

		// felső választó:
		dialógusdobozok.addSeparator();

		// üzenettípus:
		ButtonGroup üzenettípuscsoport = new ButtonGroup();

		// 1. üzenettípus:
		JMenuItem üzenettípus0 = new JRadioButtonMenuItem("hiba");
		// The group only keeps one message type ticked on screen; the field it stands for changes
		// only when actionPerformed handles the item's command.
		üzenettípuscsoport.add(üzenettípus0);
		dialógusdobozok.add(üzenettípus0);
		üzenettípus0.setToolTipText("ERROR_MESSAGE");
		üzenettípus0.setActionCommand("error");
		üzenettípus0.addActionListener(this);

		// 2. üzenettípus:
		JMenuItem üzenettípus1 = new JRadioButtonMenuItem("információ");
		üzenettípuscsoport.add(üzenettípus1);
		dialógusdobozok.add(üzenettípus1);
		üzenettípus1.setToolTipText("INFORMATION_MESSAGE");
		üzenettípus1.setActionCommand("information");
		üzenettípus1.addActionListener(this);

		// 3. üzenettípus:
		JMenuItem üzenettípus2 = new JRadioButtonMenuItem("figyelmeztetés");
		üzenettípuscsoport.add(üzenettípus2);
		dialógusdobozok.add(üzenettípus2);
		üzenettípus2.setToolTipText("WARNING_MESSAGE");
		üzenettípus2.setActionCommand("warning");
		üzenettípus2.addActionListener(this);

		// 4. üzenettípus:
		JMenuItem üzenettípus3 = new JRadioButtonMenuItem("kérdés");
		üzenettípuscsoport.add(üzenettípus3);
		dialógusdobozok.add(üzenettípus3);
		üzenettípus3.setToolTipText("QUESTION_MESSAGE");
		üzenettípus3.setActionCommand("question");
		üzenettípus3.addActionListener(this);

		// 5. üzenettípus:
		JMenuItem üzenettípus4 = new JRadioButtonMenuItem("üzenet", true);
		// This item starts selected, which matches the fields' initial values:
		// JOptionPane.PLAIN_MESSAGE, and típus "üzenet".
		üzenettípuscsoport.add(üzenettípus4);
		dialógusdobozok.add(üzenettípus4);
		üzenettípus4.setToolTipText("PLAIN_MESSAGE");
		üzenettípus4.setActionCommand("plain");
		üzenettípus4.addActionListener(this);

		// alsó választó:
		dialógusdobozok.addSeparator();

		// opciótípus:
		ButtonGroup opciótípuscsoport = new ButtonGroup();

		// 1. opciótípus:
		JMenuItem opciótípus0 = new JRadioButtonMenuItem("alapértelmezett gomb", true);
		// This item starts selected, which matches the field's initial value,
		// JOptionPane.DEFAULT_OPTION.
		opciótípuscsoport.add(opciótípus0);
		// The option type group works the same way, and only the confirm and option dialogs read
		// the field it sets.
		dialógusdobozok.add(opciótípus0);
		opciótípus0.setToolTipText("DEFAULT_OPTION");
		opciótípus0.setActionCommand("default");
		opciótípus0.addActionListener(this);

		// 2. opciótípus:
		JMenuItem opciótípus1 = new JRadioButtonMenuItem("Igen-Nem gomb");
		opciótípuscsoport.add(opciótípus1);
		dialógusdobozok.add(opciótípus1);
		opciótípus1.setToolTipText("YES_NO_OPTION");
		opciótípus1.setActionCommand("yesno");
		opciótípus1.addActionListener(this);

		// 3. opciótípus:
		JMenuItem opciótípus2 = new JRadioButtonMenuItem("Igen-Nem-Mégsem gomb");
		opciótípuscsoport.add(opciótípus2);
		dialógusdobozok.add(opciótípus2);
		opciótípus2.setToolTipText("YES_NO_CANCEL_OPTION");
		opciótípus2.setActionCommand("yesnocancel");
		opciótípus2.addActionListener(this);

		// 4. opciótípus:
		JMenuItem opciótípus3 = new JRadioButtonMenuItem("OK-Mégsem gomb");
		opciótípuscsoport.add(opciótípus3);
		dialógusdobozok.add(opciótípus3);
		opciótípus3.setToolTipText("OK_CANCEL_OPTION");
		opciótípus3.setActionCommand("okcancel");
		opciótípus3.addActionListener(this);

		// napló csak, ha görgethető:
		add(new JScrollPane(napló));

		// stíluskapcsoló gombok (Look&Feel):
		JPanel gombsor = new JPanel();
		// A fixed 100-pixel height leaves the panel's flow layout room for a second row when there
		// are more look-and-feel buttons than fit in 550 pixels.
		gombsor.setPreferredSize(new Dimension(550, 100));
		add(gombsor, BorderLayout.SOUTH);
		// stílusváltások is filled in the inherited run before felépít is called, so every
		// installed look already has its action here.
		for (Action stílus : stílusváltások) {
			gombsor.add(new JButton(stílus));
		}
	}

	/**
	 * Üzenettípus a dialógusablakhoz.
	 */
	private int üzenettípus = JOptionPane.PLAIN_MESSAGE;

	/**
	 * Opciótípus a dialógusablakhoz.
	 */
	private int opciótípus = JOptionPane.DEFAULT_OPTION;

	/**
	 * Üzenettípus szövegesen.
	 */
	private String típus = "üzenet";

	/**
	 * Akciók lekezelése.
	 */
	@Override
	public void actionPerformed(final ActionEvent event) {

		// forrás gomb:
		AbstractButton source = (AbstractButton) event.getSource();

		// üzenet a dialógusdobozhoz forráscímkéből:
		String[] message = { típus, source.getText() };

		// szín kiválasztása
		if (event.getActionCommand().equals("color")) {
			// Commands are tested in one else-if chain, so each event runs at most one branch and
			// unknown commands fall through all of them.
			naplóz("Színkiválasztás.");
			// The current log background is offered as the starting colour; showDialog returns
			// null when the user cancels or closes the chooser.
			Color color = JColorChooser.showDialog(getRootPane(),
					"Válasszon egy háttérszínt!", napló.getBackground());
			if (color == null) {
				naplóz("Nem történt színkiválasztás.");
			} else {
				// Only a confirmed choice changes the background, so cancelling keeps the previous
				// colour.
				napló.setBackground(color);
			}
		} else

		// fájl megnyitása
		if (event.getActionCommand().equals("open")) {
			naplóz("Fájlkiválasztás megnyitáshoz.");
			// Any exception while creating or showing the chooser is reported with the same
			// not-permitted message rather than escaping the event handler.
			try {
				JFileChooser fájlválasztó = new JFileChooser();
				// Cancel, closing the window and an error all differ from APPROVE_OPTION and are
				// logged alike as no selection.
				if (fájlválasztó.showOpenDialog(getRootPane()) != JFileChooser.APPROVE_OPTION) {
					naplóz("Nem történt fájlkiválasztás.");
				} else {
					naplóz("Kiválasztott fájl: "
							+ fájlválasztó.getSelectedFile().getAbsolutePath());

				}
			} catch (Exception e) {
				naplóz("Nem engedélyezett a fájlkiválasztás!");
			}
		} else

		// fájl kiválasztás mentéshez
		if (event.getActionCommand().equals("save")) {
			naplóz("Fájlkiválasztás mentéshez.");
			try {
				JFileChooser fájlválasztó = new JFileChooser();
				// Same handling as the open case, with the save variant of the chooser.
				if (fájlválasztó.showSaveDialog(getRootPane()) != JFileChooser.APPROVE_OPTION) {
					naplóz("Nem történt fájlkiválasztás.");
				} else {
					naplóz("Kiválasztott fájl: "
							+ fájlválasztó.getSelectedFile().getAbsolutePath());
				}
			} catch (Exception e) {
				naplóz("Nem engedélyezett a fájlkiválasztás!");
			}
		} else

		// jóváhagyó dialógusdoboz
		if (event.getActionCommand().equals("confirm")) {
			// a visszaadott érték confirmáló dobozok esetén:
			int visszaadottÉrtékConfirm = JOptionPane.showConfirmDialog(
					getRootPane(), message, source.getToolTipText(),
					opciótípus, üzenettípus);
			/**
			 * visszaadott érték lehetséges értékei (confirm dobozoknál):</BR> -
			 * JOptionPane.YES_OPTION 0</BR> - JOptionPane.NO_OPTION 1</BR> -
			 * JOptionPane.CANCEL_OPTION 2</BR> - JOptionPane.CLOSED_OPTION -1
			 */

			naplóz(source.getText() + " visszaadott értéke="
					+ visszaadottÉrtékConfirm);

		} else

		// beviteli dialógusdoboz
		if (event.getActionCommand().equals("input")) {
			// az opciók listája az opciós és beviteli dialógusdobozoknál:
			String kezdetiOpció = "kezdeti opció";
			// The same string object is both the first choice and the initial selection, so the
			// input box opens with that option selected.
			Object[] opciók = { kezdetiOpció, "másik opció", "meg mégegy opció" };

			// Passing a selection array makes the input box offer these three values to pick from
			// instead of a free text field; the result is the chosen object, or null when
			// cancelled, and opciótípus is not used here.
			Object visszaadottÉrtékInput = JOptionPane.showInputDialog(
					getRootPane(), message, source.getToolTipText(),
					üzenettípus, null, opciók, kezdetiOpció);
			// String concatenation turns a cancelled input into the text "null" in the log.
			naplóz(source.getText() + " visszaadott értéke="
					+ visszaadottÉrtékInput);

		} else

		// üzenet-dialógusdoboz
		if (event.getActionCommand().equals("message")) {
			// The message is an array, which JOptionPane shows one element per line: the current
			// type label, then the clicked item's text, e.g. "hiba" above "üzenet-dialógusdoboz".
			JOptionPane.showMessageDialog(getRootPane(), message,
					source.getToolTipText(), üzenettípus);
			// showMessageDialog returns nothing, so only the item's label is logged once the box
			// is closed.
			naplóz(source.getText());

		} else

		// általános kiválasztó dialógusdoboz
		if (event.getActionCommand().equals("option")) {
			// az opciók listája az opciós és beviteli dialógusdobozoknál:
			String kezdetiOpció = "kezdeti opció";
			Object[] opciók = { kezdetiOpció, "másik opció", "meg mégegy opció" };

			// With a non-null options array the three strings become the buttons, and the result
			// is the index of the pressed one (0, 1 or 2) or JOptionPane.CLOSED_OPTION (-1) if the
			// box was closed.
			int visszaadottÉrtékOption = JOptionPane.showOptionDialog(
					getRootPane(), message, source.getToolTipText(),
					opciótípus, üzenettípus, null, opciók, kezdetiOpció);
			naplóz(source.getText() + " visszaadott értéke="
					+ visszaadottÉrtékOption);

		} else

		// 1. üzenettípus:
		if (event.getActionCommand().equals("error")) {
			// The radio item's own label becomes típus, so after picking "hiba" the next box shows
			// "hiba" as its first message line and the error icon.
			üzenettípus = JOptionPane.ERROR_MESSAGE;
			típus = source.getText();
		} else

		// 2. üzenettípus:
		if (event.getActionCommand().equals("information")) {
			üzenettípus = JOptionPane.INFORMATION_MESSAGE;
			típus = source.getText();
		} else

		// 3. üzenettípus:
		if (event.getActionCommand().equals("warning")) {
			üzenettípus = JOptionPane.WARNING_MESSAGE;
			típus = source.getText();
		} else

		// 4. üzenettípus:
		if (event.getActionCommand().equals("question")) {
			üzenettípus = JOptionPane.QUESTION_MESSAGE;
			típus = source.getText();
		} else

		// 5. üzenettípus:
		if (event.getActionCommand().equals("plain")) {
			üzenettípus = JOptionPane.PLAIN_MESSAGE;
			típus = source.getText();
		} else

		// 1. opciótípus:
		if (event.getActionCommand().equals("default")) {
			// Option type changes leave típus alone, since only the message type is echoed in the
			// dialogs' text.
			opciótípus = JOptionPane.DEFAULT_OPTION;
		} else

		// 2. opciótípus:
		if (event.getActionCommand().equals("yesno")) {
			opciótípus = JOptionPane.YES_NO_OPTION;
		} else

		// 3. opciótípus:
		if (event.getActionCommand().equals("yesnocancel")) {
			opciótípus = JOptionPane.YES_NO_CANCEL_OPTION;
		} else

		// 4. opciótípus:
		if (event.getActionCommand().equals("okcancel")) {
			// There is no final else, so a command matching no branch leaves every field
			// unchanged.
			opciótípus = JOptionPane.OK_CANCEL_OPTION;
		}
	}
}
