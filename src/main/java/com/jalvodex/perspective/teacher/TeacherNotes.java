/*
 * Lets a teacher browse the marks given in their subject, narrowing first by class and then by
 * date. The combo box holds the classes assigned to the teacher through t_affectation. Choosing a
 * class fills the left list with the dates that have marks for its students, and clicking a date
 * fills the table with each student's name and mark. Both handlers read the class id back from the
 * combo at the selected index and reassign the shared _rs field, reading it to the end within the
 * same call.
 */
package com.jalvodex.perspective.teacher;

import com.jalvodex.component.ComboBox;
import com.jalvodex.component.List;
import com.jalvodex.component.Table;
import com.jalvodex.database.Database;
import com.jalvodex.dialog.Note;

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
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;

public class TeacherNotes extends JPanel {
	private static final long	serialVersionUID	= 1L;
	protected Database			_db					= Database.getInstance();
	protected ResultSet			_rs;
	private int					_id;

	public TeacherNotes(int id) {
		_id = id;
		setLayout(new BorderLayout(0, 0));

		JSplitPane splitPane = new JSplitPane();
		splitPane.setContinuousLayout(true);
		splitPane.setOneTouchExpandable(true);
		add(splitPane, BorderLayout.CENTER);

		JScrollPane scrollPane = new JScrollPane();
		splitPane.setLeftComponent(scrollPane);

		ComboBox<String> comboBox = new ComboBox<String>();
		// As the scroll pane's column header, the class selector stays fixed above the date list
		// while the list scrolls.
		scrollPane.setColumnHeaderView(comboBox);

		List<String> list = new List<String>();
		scrollPane.setViewportView(list);

		JPanel panel = new JPanel();
		splitPane.setRightComponent(panel);
		GridBagLayout gbl_panel = new GridBagLayout();
		gbl_panel.columnWidths = new int[] { 40, 165, 40, 0 };
		gbl_panel.rowHeights = new int[] { 40, 186, 40, 0 };
		gbl_panel.columnWeights = new double[] { 0.0, 1.0, 0.0, Double.MIN_VALUE };
		gbl_panel.rowWeights = new double[] { 0.0, 1.0, 0.0, Double.MIN_VALUE };
		panel.setLayout(gbl_panel);

		JScrollPane scrollPane_1 = new JScrollPane();
		GridBagConstraints gbc_scrollPane_1 = new GridBagConstraints();
		gbc_scrollPane_1.insets = new Insets(0, 0, 5, 5);
		gbc_scrollPane_1.fill = GridBagConstraints.BOTH;
		gbc_scrollPane_1.gridx = 1;
		gbc_scrollPane_1.gridy = 1;
		panel.add(scrollPane_1, gbc_scrollPane_1);

		Table table = new Table();
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setSurrendersFocusOnKeystroke(true);
		table.setFillsViewportHeight(true);
		scrollPane_1.setViewportView(table);

		JToolBar _tool = new JToolBar();
		_tool.setFloatable(false);
		add(_tool, BorderLayout.NORTH);

		JButton _add = new JButton("");
		_add.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				new Note(_id);
			}
		});
		// If the icon resource is absent from the classpath, getResource returns null and the
		// ImageIcon constructor throws, which aborts construction of the panel.
		_add.setIcon(new ImageIcon(TeacherNotes.class.getResource("/com/alee/managers/notification/icons/types/plus.png")));
		_add.setFont(new Font("Stencil", Font.BOLD | Font.ITALIC, 20));
		_tool.add(_add);
		table.addColumn("Nom");
		table.addColumn("Note");
		table.addColumn("Mention");

		// each class name is added with its class id as tooltip, read back by index below
		try {
			// The label concatenates c_niveau, the filiere name and c_class, and the second column
			// is the class id. The value for c_teacher is this teacher's id.
			_rs = _db.doQuery("SELECT concat(c_niveau, t_filiere.c_name, t_class.c_class),t_class.c_id FROM t_class JOIN t_filiere ON t_class.c_filiere = t_filiere.c_id JOIN t_affectation ON t_class.c_id = t_affectation.c_class WHERE c_teacher=?;", id);
			while (_rs.next()) {
				comboBox.addItem(_rs.getString(1));
				comboBox.setToolTipText(_rs.getString(2));
			}
		} catch (SQLException e1) {
			e1.printStackTrace();
		}

		comboBox.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					// Dates are not filtered by the teacher's subject. A date listed here may
					// therefore give an empty table for this teacher when only other subjects have
					// marks on it.
					_rs = _db.doQuery("SELECT DISTINCT c_date FROM t_note WHERE c_student in (SELECT c_id FROM t_student WHERE c_class=?)", comboBox.getToolTipText(comboBox.getSelectedIndex()));
					// Clearing before the loop stops dates from a previously chosen class from
					// mixing in.
					list.removeItems();
					while (_rs.next()) {
						list.addItem(_rs.getString(1));
						list.setToolTipText(_rs.getString(1));
					}
					list.revalidate();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
		});

		list.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				try {
					// The three arguments follow the placeholder order: the class id taken from
					// the combo, this teacher's id (used to look up their subject), and the
					// selected date.
					_rs = _db.doQuery("SELECT CONCAT(c_first_name , ' ',c_last_name),c_note FROM t_note JOIN t_student ON t_note.c_student=t_student.c_id WHERE c_student in (SELECT c_id FROM t_student WHERE c_class=?) AND c_matiere=(SELECT c_matiere FROM t_teacher WHERE c_id=?) AND t_note.c_date=?", comboBox.getToolTipText(comboBox.getSelectedIndex()), _id, list.getSelectedValue());
					// Old rows are removed first, so the table shows only the marks for the
					// current class, subject and date.
					table.removeRows();
					while (_rs.next()) {
						// Each row carries only the name and the mark, so nothing here supplies a
						// value for the Mention column.
						Vector<Object> v = new Vector<Object>();
						v.add(_rs.getString(1));
						v.add(_rs.getString(2));
						table.setToolTipText(_rs.getString(1));
						table.addRow(v);
					}
					table.revalidate();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		});

	}

}
