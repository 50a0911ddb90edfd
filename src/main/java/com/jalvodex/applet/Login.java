/*
 * Shows a login form and, on Ok, checks the typed user name and password against the database,
 * then replaces itself with a perspective chosen by the user's group. The click swaps in a busy
 * icon and starts a worker thread, which waits 500 ms and queries t_user joined to t_group,
 * t_student and t_teacher. It stores the last row's id and group in the thread's fields. A
 * Runnable queued on the event thread reads those fields, installs the perspective in the applet
 * and disposes this frame, or shows a red error message. The user name is shared with Applet
 * through getUsername and setUsername.
 */
package com.jalvodex.applet;

import com.jalvodex.database.Database;
import com.jalvodex.perspective.DefaultPerspective;
import com.jalvodex.perspective.admin.AdminPerspective;
import com.jalvodex.perspective.dbadmin.DatabaseAdmin;
import com.jalvodex.perspective.gs.GeneralPerspective;
import com.jalvodex.perspective.student.StudentPerspective;
import com.jalvodex.perspective.teacher.TeacherPerspective;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class Login extends JInternalFrame {

	private static final long serialVersionUID = 1L;
	private JTextField _user;
	private JPasswordField _pass;
	private Applet _applet;
	/**
	 * Obtained through Database.getInstance() when the frame is built, not through the applet's
	 * getDatabase().
	 */
	private Database _db = Database.getInstance();

	public Login() {
		initialize();
	}

	public Login(Applet applet) {
		_applet = applet;
		initialize();
	}

	public void initialize() {
		setFrameIcon(null);

		GridBagLayout gridBagLayout = new GridBagLayout();
		gridBagLayout.columnWidths = new int[] {20, 46, 67, 50, 50, 20, 0};
		gridBagLayout.rowHeights = new int[] {30, 30, 30, 14, 30, 30, 0};
		// Only columns 3 and 4, which hold the fields and buttons, stretch horizontally, and row
		// 3, the status label, takes the spare height.
		gridBagLayout.columnWeights = new double[]{0.0, 0.0, 0.0, 1.0, 1.0, 0.0, Double.MIN_VALUE};
		gridBagLayout.rowWeights = new double[]{0.0, 0.0, 0.0, 1.0, 0.0, 0.0, Double.MIN_VALUE};

		getContentPane().setLayout(gridBagLayout);
		{
			JLabel __user = new JLabel("User");
			GridBagConstraints gbc___user = new GridBagConstraints();
			gbc___user.anchor = GridBagConstraints.WEST;
			gbc___user.insets = new Insets(0, 0, 5, 5);
			gbc___user.gridx = 1;
			gbc___user.gridy = 1;
			getContentPane().add(__user, gbc___user);
		}
		{
			_user = new JTextField();
			GridBagConstraints gbc__user = new GridBagConstraints();
			gbc__user.gridwidth = 2;
			gbc__user.fill = GridBagConstraints.BOTH;
			gbc__user.insets = new Insets(0, 0, 5, 5);
			gbc__user.gridx = 3;
			gbc__user.gridy = 1;
			getContentPane().add(_user, gbc__user);
			_user.setColumns(10);
		}
		{
			JLabel __pass = new JLabel("Pass");
			GridBagConstraints gbc___pass = new GridBagConstraints();
			gbc___pass.anchor = GridBagConstraints.WEST;
			gbc___pass.insets = new Insets(0, 0, 5, 5);
			gbc___pass.gridx = 1;
			gbc___pass.gridy = 2;
			getContentPane().add(__pass, gbc___pass);
		}
		{
			_pass = new JPasswordField();
			GridBagConstraints gbc__pass = new GridBagConstraints();
			gbc__pass.gridwidth = 2;
			gbc__pass.fill = GridBagConstraints.BOTH;
			gbc__pass.insets = new Insets(0, 0, 5, 5);
			gbc__pass.gridx = 3;
			gbc__pass.gridy = 2;
			getContentPane().add(_pass, gbc__pass);
		}
		final JLabel _stat = new JLabel("");
		{
			GridBagConstraints gbc__stat = new GridBagConstraints();
			gbc__stat.gridwidth = 4;
			gbc__stat.anchor = GridBagConstraints.NORTHWEST;
			gbc__stat.insets = new Insets(0, 0, 5, 5);
			gbc__stat.gridx = 1;
			gbc__stat.gridy = 3;
			getContentPane().add(_stat, gbc__stat);
		}
		final JButton _ok = new JButton("Ok");
		{
			GridBagConstraints gbc__ok = new GridBagConstraints();
			gbc__ok.fill = GridBagConstraints.HORIZONTAL;
			gbc__ok.anchor = GridBagConstraints.NORTH;
			gbc__ok.insets = new Insets(0, 0, 5, 5);
			gbc__ok.gridx = 3;
			gbc__ok.gridy = 4;
			getContentPane().add(_ok, gbc__ok);
		}
		JButton _cancel = new JButton("Cancel");
		{
			// A missing icon resource makes getResource return null and the ImageIcon constructor
			// fail. The catch then leaves both buttons text-only.
			try {
				_ok.setIcon(
						new ImageIcon(
								Login.class.getResource("/com/alee/laf/filechooser/icons/approve.png")
								)
						);

				_cancel.setIcon( 
						new ImageIcon(
								Login.class.getResource("/com/alee/laf/filechooser/icons/cancel.png")
								)
						);
			} catch (Exception e) {}
			GridBagConstraints gbc__cancel = new GridBagConstraints();
			gbc__cancel.fill = GridBagConstraints.HORIZONTAL;
			gbc__cancel.insets = new Insets(0, 0, 5, 5);
			gbc__cancel.anchor = GridBagConstraints.NORTH;
			gbc__cancel.gridx = 4;
			gbc__cancel.gridy = 4;
			getContentPane().add(_cancel, gbc__cancel);
		}

		_ok.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// show a busy icon while the credentials are checked
				_ok.setIcon(new ImageIcon(Login.class.getResource("/com/alee/extended/tree/icons/facebook.gif")));
				Thread t = new Thread() {
					ResultSet _rs = null;
					int _id=0;
					String _group="";
					boolean _found=false;

					@Override
					public void run() {
						try {
							// Keeps the busy icon on screen for at least half a second before the
							// query runs.
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						try {
							// The case expression gives the student id when the user name matches
							// a student CNE, and otherwise the teacher id matched on c_pptr. With
							// neither match it is SQL NULL, which getInt reads as 0.
							_rs = _db.doQuery("select (case "+
									" when t_student.c_id is null then t_teacher.c_id"+
									" else  t_student.c_id end) as id , t_group.c_group from t_user "+
									"join t_group on t_user.c_group=t_group.c_id "+
									" left JOIN t_student on t_student.c_cne=t_user.c_username"+
									" left join t_teacher on t_teacher.c_pptr=t_user.c_username"+
									" where c_username=? and c_password=?",_user.getText(),_pass.getText());
						} catch (SQLException e1) {
							e1.printStackTrace();
						}
						try {
							// _rs stays null when the query failed
							while(_rs != null && _rs.next()){
								_found=true;
								_id=_rs.getInt(1);
								_group=_rs.getString(2);
							}
							if(_rs != null)
								_rs.getStatement().close();
						} catch (SQLException e) {
							e.printStackTrace();
						} 
						// the perspective is built and shown on the event thread
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								DefaultPerspective _per = null;
								// _group stays empty when no row matched, so none of these names
								// are equal and only the DBADMIN branch is left.
								if(_group.equals("STUDENT"))
									_per = new StudentPerspective(_applet,_id);
								else if(_group.equals("GS"))
									_per = new GeneralPerspective(_applet);
								else if(_group.equals("ADMIN"))
									_per = new AdminPerspective(_applet);
								else if(_group.equals("TEACHER"))
									_per = new TeacherPerspective(_applet,_id);
								else if(_found && _user.getText().equals("DBADMIN"))
									_per = new DatabaseAdmin(_applet);
								if(_per!=null){
									// On success the applet keeps the typed name and its content
									// pane switches to BorderLayout with the perspective in the
									// centre. Revalidating lays the new component out before this
									// frame is disposed.
									_applet.setUsername(_user.getText());
									_applet.getContentPane().setLayout(new BorderLayout(0, 0));
									_applet.getContentPane().add(_per, BorderLayout.CENTER);
									_applet.getContentPane().revalidate();
									dispose();
								}
								else
								{
									_ok.setIcon(new ImageIcon(Login.class.getResource("/com/alee/laf/filechooser/icons/approve.png")));
									_stat.setForeground(Color.RED);
									// A null result set means the query threw, which shows the
									// first message. Otherwise no row matched or the group was
									// unknown, so a correct password whose group is OTHER shows
									// the second message.
									_stat.setText(_rs == null ? "connexion à la base de données impossible"
											: "mot de passe ou nom d'utilisateur incorrect");
								}	
							}
						});
					}
				};
				t.start();
			}
		});
		// Prefills the field from the name stored in the applet, read through _applet, which the
		// one-argument constructor sets.
		_user.setText(_applet.getUsername());
		setVisible(true);
	}

}
