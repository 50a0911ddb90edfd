/*
 * Lists the students of one class together with their absence totals. At construction it loads the
 * class codes into the combo box. Choosing a class runs one query whose rows fill both the student
 * list on the left and the name, total and justified table on the right. Toolbar buttons open a
 * dialog for entering an absence and the CSV import for absences. Database errors are only
 * printed, which leaves the controls empty or unchanged.
 */
package com.jalvodex.perspective.gs;

import com.jalvodex.component.ComboBox;
import com.jalvodex.component.List;
import com.jalvodex.component.Table;
import com.jalvodex.database.Database;
import com.jalvodex.dialog.Absence;
import com.jalvodex.dialog.Csv;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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

/**
 * Left side: a class selector above a student list. Right side: each student's total and justified
 * absences. The toolbar buttons open an Absence dialog and the CSV import of absences.
 */
public class GeneralAbsence extends JPanel
{
	private static final long serialVersionUID = 1L;
	/**
	 * Database instance.
	 *
	 * @see Database
	 */
	protected Database _db = Database.getInstance();
	/**
	 * ResultSet instance use to store an ordered list of rows
	 */
	protected ResultSet    _rs;

	/**
	 * Create the panel.
	 */
	public GeneralAbsence()
	{
		this.setLayout(new BorderLayout(0, 0));

		JSplitPane splitPane = new JSplitPane();
		splitPane.setContinuousLayout(true);
		splitPane.setOneTouchExpandable(true);
		this.add(splitPane, BorderLayout.CENTER);

		JScrollPane scrollPane = new JScrollPane();
		splitPane.setLeftComponent(scrollPane);

		// Holds class codes built by concat, e.g. level 2, filière SN and class B give "2SNB". The
		// query in the listener below matches against the same expression.
		ComboBox<String> comboBox = new ComboBox<String>();
		scrollPane.setColumnHeaderView(comboBox);

		List<String> list = new List<String>();
		scrollPane.setViewportView(list);

		JPanel panel = new JPanel();
		splitPane.setRightComponent(panel);
		GridBagLayout gbl_panel = new GridBagLayout();
		// Columns and rows 0 and 2 are fixed 40-pixel margins, and only the middle cell has
		// weight, so the table alone takes any extra space.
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

		Table table = new Table();
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setSurrendersFocusOnKeystroke(true);
		table.setFillsViewportHeight(true);
		scrollPane_1.setViewportView(table);

		JToolBar _tool = new JToolBar();
		_tool.setFloatable(false);
		this.add(_tool, BorderLayout.NORTH);

		JButton _add = new JButton("");
		_add.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(final ActionEvent e)
			{
				new Absence();
			}
		});
		_add.setIcon(new ImageIcon(GeneralAbsence.class.getResource("/com/alee/managers/notification/icons/types/plus.png")));
		_add.setFont(new Font("Stencil", Font.BOLD | Font.ITALIC, 20));
		_tool.add(_add);

		JButton _csv = new JButton("");
		_csv.setIcon(new ImageIcon(GeneralAbsence.class.getResource("/com/alee/utils/icons/extensions/32/file_extension_txt.png")));
		_csv.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(final ActionEvent e)
			{
				new Csv(Csv.Type.ABSENSE);
			}
		});
		_csv.setFont(new Font("Stencil", Font.BOLD | Font.ITALIC, 20));
		_tool.add(_csv);

		try
		{
			// Runs once at construction, so classes added later show up only in a newly built
			// panel; the combo listener is attached further down, so adding these items triggers
			// no student query.
			_rs = _db.doQuery("SELECT concat(c_niveau, t_filiere.c_name,  c_class)" +
					"FROM t_class JOIN t_filiere ON t_class.c_filiere = t_filiere.c_id;");
			while(_rs.next())
				comboBox.addItem(_rs.getString(1));
		}
		catch (SQLException e1)
		{
			e1.printStackTrace();
		}

		// The header order matches the order of the values each row gets below: name, total,
		// justified.
		table.addColumn("Nom ");
		table.addColumn("Total");
		table.addColumn("Justifiée");
		comboBox.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(final ActionEvent e)
			{
				try
				{
					// The left join keeps students who have no absence row; their sums are null,
					// and the case expressions turn them into 0. For example, absences with totals
					// 3 and 2 and justified 1 and 0 give 5 and 1. The selected code is passed with
					// the query for its ? placeholder and compared with the same concat used to
					// fill the combo box.
					_rs = _db.doQuery("select t_student.c_id,concat(c_first_name,' ',c_last_name) ,(case when sum(c_total) is null then 0 else sum(c_total) end),(case when sum(c_just) is null then 0 else sum(c_just) end) "+
							"from t_student left join t_absence on t_student.c_id=t_absence.c_student "+
							"JOIN t_class ON t_student.c_class=t_class.c_id "+
							"JOIN t_filiere ON t_class.c_filiere = t_filiere.c_id WHERE concat(c_niveau, t_filiere.c_name,  t_class.c_class)=?  group by concat(c_first_name,' ',c_last_name), t_student.c_id",comboBox.getSelectedItem());
					// Emptied only after the query has returned, so a failed query leaves the
					// previous class's rows in place.
					list.removeItems();
					table.removeRows();
					while(_rs.next())
					{
						final Vector<Object> row = new Vector<Object>();
						// Column 1, the student id, does not appear in the table; columns 2 to 4
						// become the name, total and justified cells, all read as strings.
						row.add(_rs.getString(2));
						row.add(_rs.getString(3));
						row.add(_rs.getString(4));
						list.addItem(_rs.getString(2));
						list.setToolTipText(_rs.getString(1));
						table.setToolTipText(_rs.getString(1));
						table.addRow(row);
					}
					// Revalidated once after the loop, so the list and table lay out for their new
					// contents.
					list.revalidate();
					table.revalidate();
				}
				catch(final SQLException e1)
				{
					e1.printStackTrace();
				}
			}
		});
	}
}
