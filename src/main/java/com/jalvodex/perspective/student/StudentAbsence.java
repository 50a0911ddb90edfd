/*
 * Builds a split pane for one student's absences, with the distinct absence start dates on the
 * left and a three-column absence table on the right. Both are filled from t_absence while the
 * constructor runs. Each mouse click on a date clears the table and reloads it with only the rows
 * for that student and start date. The field _rs is shared between the initial load and the click
 * handler, and each query overwrites it.
 */
package com.jalvodex.perspective.student;

import com.jalvodex.component.List;
import com.jalvodex.component.Table;
import com.jalvodex.database.Database;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class StudentAbsence extends JSplitPane {

	private static final long serialVersionUID = 1L;
	/**
	 * Handle from Database.getInstance, taken when the pane is built; every query in this pane
	 * goes through it.
	 */
	private  Database _db = Database.getInstance();
	/**
	 * Latest query result; the start-date load, the table load and every click replace it in turn.
	 */
	private ResultSet _rs ; 
	/**
	 * Student key used by every query in this pane. The constructor sets it before initialize
	 * runs.
	 */
	private int _id ;

	public StudentAbsence(int  id) {
		_id = id ;
		initialize() ;
	}
	
	/**
	 * Lays out the components first and only then queries, so the list and table exist before rows
	 * are added; the constructor calls it after setting _id.
	 */
	public void initialize(){
		JScrollPane _scroll = new JScrollPane();
				setLeftComponent(_scroll);
				
				List<String> _list = new List<String>();
				_scroll.setViewportView(_list);
				
				JPanel panel = new JPanel();
				setRightComponent(panel);
				GridBagLayout gbl_panel = new GridBagLayout();
				// The middle column and row carry weight 1.0, so the centre cell takes all extra
				// space while the 40-pixel borders stay fixed.
				gbl_panel.columnWidths = new int[]{40, 176, 40, 0};
				gbl_panel.rowHeights = new int[]{40, 118, 40, 0};
				gbl_panel.columnWeights = new double[]{0.0, 1.0, 0.0, Double.MIN_VALUE};
				gbl_panel.rowWeights = new double[]{0.0, 1.0, 0.0, Double.MIN_VALUE};
				panel.setLayout(gbl_panel);
				
				JInternalFrame internalFrame = new JInternalFrame("");
				internalFrame.setFrameIcon(null);
				GridBagConstraints gbc_internalFrame = new GridBagConstraints();
				gbc_internalFrame.fill = GridBagConstraints.BOTH;
				gbc_internalFrame.insets = new Insets(0, 0, 5, 5);
				// Cell (1,1) with fill BOTH puts the frame in the stretching centre cell,
				// surrounded by the fixed margins.
				gbc_internalFrame.gridx = 1;
				gbc_internalFrame.gridy = 1;
				panel.add(internalFrame, gbc_internalFrame);
				
				JScrollPane scrollPane = new JScrollPane();
				internalFrame.getContentPane().add(scrollPane, BorderLayout.CENTER);
				
				final Table _table = new Table();
				_table.setFillsViewportHeight(true);
				scrollPane.setViewportView(_table);
				// A JInternalFrame starts hidden, so without this the table would not appear.
				internalFrame.setVisible(true);
				
				//set the absence start dates list
				try {
					 // DISTINCT lists each start date once even when several rows share it; the
					 // string read here is what a click later sends back as c_start.
					 _rs =_db.doQuery("Select distinct c_start from t_absence where c_student="+_id);
					 while(_rs.next())
						 _list.addItem(_rs.getString(1));
					 
					 //fill info for this student
						try {
							_table.removeColumns();
							_table.removeRows();
							_rs = _db
									.doQuery("SELECT * FROM t_absence where c_student="+_id);

							_table.addColumn("DEBUT");
							_table.addColumn("FIN");
							_table.addColumn("TOTAL");

							// Columns are read by position, so the first three columns of
							// t_absence fill DEBUT, FIN and TOTAL in that order.
							while (_rs.next()) {

								Vector<Object> v = new Vector<Object>();
								v.add(_rs.getObject(1));
								v.add(_rs.getObject(2));
								v.add(_rs.getObject(3));
								_table.addRow(v);
							}
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					 
				} catch (Exception e) {
					// Only a failure of the start-date query reaches this dialog; errors while
					// filling the table are caught inside and just printed.
					JOptionPane.showMessageDialog(this, e.getMessage());
				}
				
				
				
				
				_list.addListSelectionListener(new ListSelectionListener() {
					@Override
					public void valueChanged(ListSelectionEvent e) {
						
						
					}
				});
				
				// Every click rebuilds the table from scratch, so clicking the same date twice
				// shows the same rows, not duplicates.
				_list.addMouseListener(new MouseAdapter() {
					@Override
					public void mouseClicked(MouseEvent e) {
						try {
							_table.removeColumns();
							_table.removeRows();
							// The two arguments fill the placeholders in order: student key first,
							// then the selected start date.
							_rs = _db
									.doQuery("SELECT  * FROM   t_absence where c_student=? and c_start=?",_id,_list.getSelectedValue());

							_table.addColumn("DEBUT");
							_table.addColumn("FIN");
							_table.addColumn("TOTAL");

							while (_rs.next()) {

								Vector<Object> v = new Vector<Object>();
								v.add(_rs.getObject(1));
								v.add(_rs.getObject(2));
								v.add(_rs.getObject(3));
								_table.addRow(v);
							}
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}
				});
	}

}
