/*
 * Builds a chat window whose message history and input box sit on the left, with the contact list
 * and the Quitter, Ajouter and Envoyer buttons on the right, and shows it as soon as it is
 * constructed. The frame is the listener for all three buttons, so actionPerformed tells them
 * apart by event source. The shared contactList model backs the on-screen list, so adding,
 * removing or reinserting a Contact there changes what the user sees.
 */
package me.norrovio.msnisdead;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;

public class Interface extends JFrame implements ActionListener {

	private static final long serialVersionUID = 1L;
	private JButton quit;
	private JButton add;
	private JButton send;
	private JTextArea text;
	private JTextArea history;
	private DefaultListModel contactList;
	private BorderLayout gaucheLayout;
	private JPanel gauche;
	private JPanel droite;
	private JPanel basdroite;
	private BorderLayout basdroiteLayout;
	private BorderLayout droiteLayout = new BorderLayout();
	private JList contactListUI;
	
	public Interface() {
		this.gaucheLayout = new BorderLayout();
		this.basdroiteLayout = new BorderLayout();
		this.gauche = new JPanel();
		this.droite = new JPanel();
		this.basdroite = new JPanel();
		this.quit = new JButton("Quitter");
		this.add = new JButton("Ajouter");
		this.send = new JButton("Envoyer");
		this.contactList = new DefaultListModel();
		this.contactListUI = new JList(contactList);
		this.quit.addActionListener(this);
		this.send.addActionListener(this);
		this.add.addActionListener(this);
		// The custom renderer prefixes each row with its one-based position, and single selection
		// guarantees that at most one contact is the message target.
		this.contactListUI.setCellRenderer(new ContactListRenderer());
		this.contactListUI.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.contactList.addElement(new Contact("KLM"));
		this.contactList.addElement(new Contact("Bernard"));
		this.contactList.addElement(new Contact("Booba"));
		this.contactList.addElement(new Contact("La Fouine"));
		this.text = new JTextArea("Moi aussi j'adore <3");
		this.text.setSize(500, 100);
		this.history = new JTextArea(" KLM : Oh oui j'aime le Prolog !");
		this.history.setEditable(false);
		this.history.setSize(500, 500);
		this.setSize(400, 400);
		this.setLayout(new BorderLayout());
		this.basdroite.setLayout(basdroiteLayout);
		this.droite.setLayout(droiteLayout);
		this.gauche.setLayout(gaucheLayout);
		this.basdroite.add(this.quit, BorderLayout.NORTH);
		this.basdroite.add(this.add, BorderLayout.CENTER);
		this.basdroite.add(this.send, BorderLayout.SOUTH);
		this.droite.add(this.basdroite, BorderLayout.SOUTH);
		this.droite.add(this.contactListUI, BorderLayout.NORTH);
		this.gauche.add(this.history, BorderLayout.NORTH);
		this.gauche.add(this.text, BorderLayout.SOUTH);
		this.getContentPane().add(this.gauche, BorderLayout.WEST);
		this.getContentPane().add(this.droite, BorderLayout.EAST);
		this.setTitle("MSN is dead");
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// Called last so that every component is already in place when the window appears.
		this.setVisible(true);
		
	}
	
	public void actionPerformed(final ActionEvent e) {
		if(e.getSource() == this.quit) {
			System.exit(0);
		}
		else if(e.getSource() == this.add) {
			String nom = JOptionPane.showInputDialog(null, "Nom du contact a ajouter", "MSN is dead", JOptionPane.QUESTION_MESSAGE);
			// showInputDialog returns null when the dialog is cancelled or closed, so no contact
			// is added then.
			if(nom != null) {
				this.contactList.addElement(new Contact(nom));
			}
		}
		else if(e.getSource() == this.send) {
			try {
				// With nothing selected, getSelectedValue returns null, and toString throws the
				// NullPointerException that the catch below turns into an error dialog before
				// history or text change.
				this.history.append("\n @ " + this.contactListUI.getSelectedValue().toString() + ": " + this.text.getText());
				
				// the contact is removed and re-inserted at the same position so the list refreshes,
				// then selected again so the next message goes to it too
				Contact contact = (Contact)this.contactListUI.getSelectedValue();
				// Under SINGLE_SELECTION this array holds exactly one index here, because the line
				// above already failed if there was none.
				int[] selectedIndices = this.contactListUI.getSelectedIndices();
				this.contactList.removeElementAt(selectedIndices[0]);
				contact.addHistory(this.text.getText());
				this.contactList.add(selectedIndices[0], contact);
				this.contactListUI.setSelectedIndex(selectedIndices[0]);
				this.text.setText("");
			}
			catch(NullPointerException e1) {
				JOptionPane.showMessageDialog(this, "Sélectionner un contact avant d'envoyer un message !", "Erreur", JOptionPane.ERROR_MESSAGE);
			}
		}
	}
}
