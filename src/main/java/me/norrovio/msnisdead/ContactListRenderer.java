package me.norrovio.msnisdead;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class ContactListRenderer extends JLabel implements ListCellRenderer {

	private static final long serialVersionUID = 6558006663237399741L;
	
	public Component getListCellRendererComponent(final JList l, final Object value, int index, boolean selected, boolean focus) {
		// Index is zero-based, so rows are numbered from index + 1; the selected row is opaque,
		// in the list's selection colour.
		setText((index + 1) + ". " + value.toString());
		if(selected) {
			setOpaque(true);
			setBackground(l.getSelectionBackground());
		}
		else {
			setOpaque(false);
		}
		return this;
	}

}
