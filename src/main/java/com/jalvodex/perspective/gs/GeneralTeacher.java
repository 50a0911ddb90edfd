/*
 * Builds a teacher browser panel: a toolbar of add, remove, edit and CSV buttons over a split
 * pane, with a subject picker above a list of teacher names on the left. At construction the
 * picker is filled from t_matiere, each subject name paired with its id. Picking a subject queries
 * the teachers whose c_matiere equals that id and refills the list, pairing each name with its
 * teacher id. The remove and edit buttons act on the selected entry through that id. The add and
 * edit dialogs are opened for the Teacher group.
 */
package com.jalvodex.perspective.gs;

import com.jalvodex.component.ComboBox;
import com.jalvodex.component.List;
import com.jalvodex.database.Database;
import com.jalvodex.dialog.Csv;
import com.jalvodex.dialog.Teacher;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;

public class GeneralTeacher extends JPanel {
	private static final long serialVersionUID = 1L;

	protected Database _db = Database.getInstance();
	/**
	 * Shared by the initial subject load and each selection; each query replaces the previous
	 * result.
	 */
	protected ResultSet _rs;

	public GeneralTeacher() 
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
		// Uses the same grid as the student panel: the centre cell at column 1, row 1 is the only
		// weighted track, framed by 40-pixel margins.
		gbl_panel.columnWidths = new int[]{40, 165, 40, 0};
		gbl_panel.rowHeights = new int[]{40, 186, 40, 0};
		gbl_panel.columnWeights = new double[]{0.0, 1.0, 0.0, Double.MIN_VALUE};
		gbl_panel.rowWeights = new double[]{0.0, 1.0, 0.0, Double.MIN_VALUE};
		panel.setLayout(gbl_panel);
		
		
		JToolBar _tool = new JToolBar();
		_tool.setFloatable(false);
		add(_tool, BorderLayout.NORTH);
		
		JButton _add = new JButton("");
		_add.setIcon(new ImageIcon(GeneralTeacher.class.getResource("/com/alee/managers/notification/icons/types/plus.png")));
		_add.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				// Opens an empty teacher dialog in the Teacher group. This handler does not
				// refresh the list.
				new Teacher(Teacher.Group.Teacher).setVisible(true);
			}
		});
		_add.setFont(new Font("Stencil", Font.BOLD | Font.ITALIC, 20));
		_tool.add(_add);

		JButton _remove = new JButton("");
		_remove.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				// Deletes the selected teacher by id. The list item is removed only once the
				// delete is done, so the list keeps what the database holds. A database error
				// is shown.
				int c = list.getSelectedIndex();
				
				try 
				{
					// the item's tooltip holds the teacher id
					_db.doNonQuery("DELETE FROM t_teacher WHERE c_id=?", Integer.valueOf(list.getToolTipText(c)));
					list.removeItem(c);
				} 
				catch (NumberFormatException e1) 
				{
					e1.printStackTrace();
				}
				catch (SQLException e1) 
				{
					e1.printStackTrace();
					JOptionPane.showMessageDialog(GeneralTeacher.this, e1.getMessage());
				}
			}
		});		
		_remove.setIcon(new ImageIcon(GeneralTeacher.class.getResource("/com/alee/managers/notification/icons/types/minus.png")));
		_tool.add(_remove);
		
		JButton _update = new JButton("");
		_update.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				int c = list.getSelectedIndex();
				// Edits the selected teacher, with the id read from the list entry as in the
				// remove handler, and keeps the Teacher group.
				new Teacher(Teacher.Group.Teacher, Integer.valueOf(list.getToolTipText(c))).setVisible(true);
			}
		});		
		_update.setIcon(new ImageIcon(GeneralTeacher.class.getResource("/com/alee/laf/filechooser/icons/edit.png")));
		_tool.add(_update);
		
		JButton _csv = new JButton("");
		_csv.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				new Csv(Csv.Type.TEACHER);
			}
		});
		_csv.setIcon(new ImageIcon(GeneralTeacher.class.getResource("/com/alee/utils/icons/extensions/32/file_extension_txt.png")));
		_csv.setFont(new Font("Stencil", Font.BOLD | Font.ITALIC, 20));
		_tool.add(_csv);
		
		try 
		{
			// Each subject name is added with its id through setToolTipText, so the selection
			// handler can look the id up by index instead of matching on the name.
			_rs = _db.doQuery("SELECT c_name,c_id FROM t_matiere;");
			
			while(_rs.next())
			{
				comboBox.addItem(_rs.getString(1));
				comboBox.setToolTipText(_rs.getString(2));
			}			
		} 
		catch (SQLException e1) {
			// On failure only a stack trace is printed, and the picker keeps the subjects added so
			// far.
			e1.printStackTrace();
		}
		
		comboBox.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				try 
				{
					// The id stored for the selected index becomes the c_matiere filter. For
					// example, choosing the third subject passes the id added with it, not its
					// name.
					_rs = _db.doQuery("SELECT concat(c_first_name,' ',c_last_name),t_teacher.c_id FROM t_teacher WHERE c_matiere=?",comboBox.getToolTipText(comboBox.getSelectedIndex()));
					// Clears the list before the loop, so names from a previous subject never
					// remain.
					list.removeItems();
					while (_rs.next()) 					
					{
						list.addItem(_rs.getString(1));
						list.setToolTipText(_rs.getString(2));
					}
				} 
				catch (SQLException e1) 
				{
					// A failure leaves the list partly filled and only prints the stack trace.
					e1.printStackTrace();
				}
			}
		});
	}
}
