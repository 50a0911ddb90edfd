/*
 * Builds a student browser panel: a toolbar of add, remove, edit and CSV buttons over a split
 * pane, with a class picker above a list of names on the left and a details table on the right. At
 * construction the picker is filled with one label per class, built in SQL from level, filiere
 * name and class. Picking a class runs two queries with that label as the parameter. One refills
 * the name list, pairing each name with its student id, and the other rebuilds the table. The
 * remove and edit buttons act on the selected list entry through that id.
 */
package com.jalvodex.perspective.gs;

import com.jalvodex.component.ComboBox;
import com.jalvodex.component.List;
import com.jalvodex.component.Table;
import com.jalvodex.database.Database;
import com.jalvodex.dialog.Csv;
import com.jalvodex.dialog.Student;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;

public class GeneralStudent extends JPanel {
	private static final long serialVersionUID = 1L;

	protected Database _db = Database.getInstance();
	/**
	 * Reused by the initial load and by each class selection. Every query replaces it, so a loop
	 * must finish reading one result before the next query is issued.
	 */
	protected ResultSet _rs;

	public GeneralStudent() 
	{
		setLayout(new BorderLayout(0, 0));
		
		JSplitPane splitPane = new JSplitPane();
		splitPane.setContinuousLayout(true);
		splitPane.setOneTouchExpandable(true);
		add(splitPane, BorderLayout.CENTER);
		
		JScrollPane scrollPane = new JScrollPane();
		splitPane.setLeftComponent(scrollPane);
		
		final ComboBox<String> comboBox = new ComboBox<String>();
		scrollPane.setColumnHeaderView(comboBox);
		
		final List<String> list = new List<String>();
		scrollPane.setViewportView(list);
		
		JPanel panel = new JPanel();
		splitPane.setRightComponent(panel);
		GridBagLayout gbl_panel = new GridBagLayout();
		// The centre cell at column 1, row 1 holds the table and is the only track with weight
		// 1.0, so it takes all extra space on resize while the 40-pixel tracks stay as margins.
		gbl_panel.columnWidths = new int[]{40, 165, 40, 0};
		gbl_panel.rowHeights = new int[]{40, 186, 40, 0};
		gbl_panel.columnWeights = new double[]{0.0, 1.0, 0.0, Double.MIN_VALUE};
		gbl_panel.rowWeights = new double[]{0.0, 1.0, 0.0, Double.MIN_VALUE};
		panel.setLayout(gbl_panel);
		
		JScrollPane scrollPane_1 = new JScrollPane();
		GridBagConstraints gbc_scrollPane_1 = new GridBagConstraints();
		gbc_scrollPane_1.insets = new Insets(0, 0, 5, 5);
		gbc_scrollPane_1.fill = GridBagConstraints.BOTH;
		gbc_scrollPane_1.gridx = 1;
		gbc_scrollPane_1.gridy = 1;
		panel.add(scrollPane_1, gbc_scrollPane_1);
		
		final Table table = new Table();
		table.setSurrendersFocusOnKeystroke(true);
		table.setFillsViewportHeight(true);
		table.setBoldFont(true);
		scrollPane_1.setViewportView(table);
		
		JToolBar _tool = new JToolBar();
		_tool.setFloatable(false);
		add(_tool, BorderLayout.NORTH);
		
		JButton _add = new JButton("");
		_add.setIcon(new ImageIcon(GeneralStudent.class.getResource("/com/alee/managers/notification/icons/types/plus.png")));
		_add.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				// Opens an empty student dialog. Nothing in this handler refreshes the list
				// afterwards.
				new Student().setVisible(true);
			}
		});
		_add.setFont(new Font("Stencil", Font.BOLD | Font.ITALIC, 20));
		_tool.add(_add);

		JButton _remove = new JButton("");
		_remove.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				// Deletes the selected student by id. The list item is removed only once the
				// delete is done, so the list keeps what the database holds. A database error
				// is shown.
				int c = list.getSelectedIndex();
				
				try 
				{
					// the item's tooltip holds the student id
					_db.doNonQuery("DELETE FROM t_student WHERE c_id=?", Integer.valueOf(list.getToolTipText(c)));
					list.removeItem(c);
				} 
				catch (NumberFormatException e1) 
				{
					e1.printStackTrace();
				}
				catch (SQLException e1) 
				{
					e1.printStackTrace();
					JOptionPane.showMessageDialog(GeneralStudent.this, e1.getMessage());
				}
			}
		});		
		_remove.setIcon(new ImageIcon(GeneralStudent.class.getResource("/com/alee/managers/notification/icons/types/minus.png")));
		_tool.add(_remove);
		
		JButton _update = new JButton("");
		_update.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				int c = list.getSelectedIndex();
				// Opens the student dialog for the selected entry's id, read back from the list
				// the same way as in the remove handler.
				new Student(Integer.valueOf(list.getToolTipText(c))).setVisible(true);
			}
		});		
		_update.setIcon(new ImageIcon(GeneralStudent.class.getResource("/com/alee/laf/filechooser/icons/edit.png")));
		_tool.add(_update);
		
		JButton _csv = new JButton("");
		_csv.setIcon(new ImageIcon(GeneralStudent.class.getResource("/com/alee/utils/icons/extensions/32/file_extension_txt.png")));
		_csv.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				// Passes CSV work for the student type to the Csv dialog.
				new Csv(Csv.Type.STUDENT);
			}
		});
		_csv.setFont(new Font("Stencil", Font.BOLD | Font.ITALIC, 20));
		_tool.add(_csv);
		
		try 
		{
			// Each label is concat(level, filiere name, class); for example, level 1, filiere INFO
			// and class A give 1INFOA. The selection handler matches students with the same
			// expression, so both expressions must stay identical.
			_rs = _db.doQuery("SELECT concat(c_niveau, t_filiere.c_name,  c_class)FROM t_class JOIN t_filiere ON t_class.c_filiere = t_filiere.c_id;");
			
			while(_rs.next())
				comboBox.addItem(_rs.getString(1));
		} 
		catch (SQLException e1) {
			e1.printStackTrace();
		}
		
		comboBox.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				try 
				{
					// Refills the list with "first last" names for the chosen label. Each addItem
					// is followed by setToolTipText with the student id, so each id lines up with
					// its entry.
					_rs = _db.doQuery("SELECT concat(c_first_name,' ',c_last_name),t_student.c_id FROM t_student JOIN t_class ON t_student.c_class=t_class.c_id JOIN t_filiere ON t_class.c_filiere = t_filiere.c_id WHERE concat(c_niveau, t_filiere.c_name,  t_class.c_class)=?",comboBox.getSelectedItem());
					list.removeItems();
					while (_rs.next()) 
					{
						list.addItem(_rs.getString(1));
						list.setToolTipText(_rs.getString(2));
					}			
					
					// Clears both columns and rows before rebuilding, so repeated selections do
					// not stack headers or rows.
					table.removeColumns();
					table.removeRows();
					
					table.addColumn("Nom");
					table.addColumn("Prenom");
					table.addColumn("CNE");
					table.addColumn("Date");
					table.addColumn("Telephone");
					table.addColumn("Adress");
					
					// Second query with the same class filter. It reassigns _rs only after the
					// list loop is done, and its six fields go into one Vector per student, in
					// select order.
					_rs = _db.doQuery("SELECT c_first_name ,c_last_name,c_cne ,c_date,c_tel,c_adress FROM t_student JOIN t_class ON t_student.c_class=t_class.c_id JOIN t_filiere ON t_class.c_filiere = t_filiere.c_id WHERE concat(c_niveau, t_filiere.c_name,  t_class.c_class)=?",comboBox.getSelectedItem());
					while(_rs.next())
					{
						Vector<Object> v = new Vector<Object>();
						v.add(_rs.getString(1));
						v.add(_rs.getString(2));
						v.add(_rs.getString(3));
						v.add(_rs.getString(4));
						v.add(_rs.getString(5));
						v.add(_rs.getString(6));
						table.addRow(v);
					}
				} 
				catch (SQLException e1) 
				{
					e1.printStackTrace();
				}
			}
		});
		
		list.addMouseListener(new MouseAdapter() 
		{		
			@Override
			public void mouseClicked(MouseEvent e) 
			{
			}
		});
	}
}
