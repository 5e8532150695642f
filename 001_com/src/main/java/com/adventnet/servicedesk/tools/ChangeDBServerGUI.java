/*
 * Runs a Swing window where an operator picks SQL Server or PostgreSQL, enters connection details,
 * tests them and saves them through ChangeDBServer. Starting values come from
 * ChangeDBServer.getActiveDBName and getDBDetails. Changing the server type reloads host, port and
 * database. It also moves the lower rows by 60 pixels to show or hide the SQL Server instance
 * picker and master key field. For SQL Server, a host's instances are found over UDP, and picking
 * one fills host and port. Test calls isDBServerRunning, while Save validates, creates the
 * database, writes the configuration and exits the process on success.
 */
package com.adventnet.servicedesk.tools;

import com.zoho.framework.utils.crypto.CryptoUtil;
import com.zoho.framework.utils.crypto.EnDecryptAES256Impl;

import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.HashMap;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class ChangeDBServerGUI extends JFrame {

    /**
     * Opened only inside a save attempt and closed in its finally block; the encryption error path
     * in doSaveDBOperation writes to it only when it is non-null.
     */
    private PrintWriter log = null;

    /**
     * Server type the type listener last applied, or null before it first succeeds; comparing it
     * with the new selection makes the 60-pixel shift happen once per switch between types rather
     * than on every event.
     */
    private String prevServerType = null;

    private javax.swing.JComboBox serverType;
    private javax.swing.JComboBox sqlinstance;
    private JLabel sqlinstancelabel;
    private javax.swing.JLabel serverTypeLabel;
    private javax.swing.JLabel addressLabel;
    private javax.swing.JLabel dblabel;
    private javax.swing.JLabel portlabel;
    private javax.swing.JLabel userLabel;
    private javax.swing.JLabel pwdlabel;
    private javax.swing.JLabel masterKeyLabel;
    private javax.swing.JPasswordField password;
    private javax.swing.JPasswordField masterKey;
    private javax.swing.JTextField serverAddress;
    private javax.swing.JTextField database;
    private javax.swing.JTextField userName;
    private javax.swing.JTextField port;
    private javax.swing.JToggleButton cancelButton;
    private javax.swing.JToggleButton testButton;
    private javax.swing.JToggleButton saveButton;
    /**
     * Placed at the origin at 350 by 300 and added last, it only draws the titled border around
     * the form.
     */
    private javax.swing.JPanel jPanel1 = new javax.swing.JPanel();

    /** Creates the database server setup frame. */
    public ChangeDBServerGUI() {
        super();
        initComponents();
    }

    /**
     * Creates every component before any listener or the initial load refers to them. The active
     * database's details are loaded once into a local map, which supplies the starting host, port,
     * database, user, password and master key texts. If that load throws, the trace is printed and
     * the map stays null.
     */
    private void initComponents() {
        serverTypeLabel = new javax.swing.JLabel();
        serverType = new javax.swing.JComboBox();
        sqlinstance = new javax.swing.JComboBox();
        sqlinstancelabel = new javax.swing.JLabel();
        addressLabel = new javax.swing.JLabel();
        serverAddress = new javax.swing.JTextField();
        port = new javax.swing.JTextField();
        dblabel = new javax.swing.JLabel();
        portlabel = new javax.swing.JLabel();
        database = new javax.swing.JTextField();
        userLabel = new javax.swing.JLabel();
        userName = new javax.swing.JTextField();
        pwdlabel = new javax.swing.JLabel();
        masterKeyLabel = new javax.swing.JLabel();
        password = new javax.swing.JPasswordField();
        masterKey = new javax.swing.JPasswordField();
        cancelButton = new javax.swing.JToggleButton();
        testButton = new javax.swing.JToggleButton();
        saveButton = new javax.swing.JToggleButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        // With a null layout nothing is placed automatically, so each component needs explicit
        // bounds, and the moves done by the type listener are the only reflow the form gets.
        getContentPane().setLayout(null);
        jPanel1.setBorder(javax.swing.BorderFactory
                .createTitledBorder("Database Setup Wizard"));
        serverTypeLabel.setText("Server Type");
        add(serverTypeLabel);
        serverTypeLabel.setBounds(40, 70, 100, 20);

        serverType.setModel(new javax.swing.DefaultComboBoxModel(new String[] {
                "SQL Server", "PostgreSQL Server" }));
        add(serverType);
        serverType.setBounds(180, 70, 180, 24);
        // Runs when the type selection fires. It loads stored details for the chosen type, toggles
        // the instance picker and master key widgets, and moves the database, credential, master
        // key and button rows by 60 pixels: down when entering SQL Server, up when leaving it.
        // Example: the database field at y 180 moves to 240 on switching to SQL Server and back to
        // 180 on switching to PostgreSQL.
        serverType.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                HashMap hash = null;
                String stype = serverType.getSelectedItem().toString();
                try {
                    if ("SQL Server".equals(stype)) {
                        hash = ChangeDBServer.getDBDetails("mssql", true);
                        sqlinstance.setVisible(true);
                        sqlinstancelabel.setVisible(true);
                        // The instance list is queried for the stored host, which blocks on a UDP
                        // request that can wait up to the 6000 ms socket timeout.
                        sqlinstance
                                .setModel(new javax.swing.DefaultComboBoxModel(
                                        getNamedInstance(hash.get("HOST")
                                                .toString())));
                        masterKeyLabel.setVisible(true);
                        masterKey.setVisible(true);

                        // A default master key is loaded only when the stored details have none or
                        // an empty one; otherwise the field keeps its current text.
                        if (hash.get("masterKey") == null
                                || "".equals(hash.get("masterKey").toString())) {
                            String masKey = ChangeDBServer
                                    .loadDefaultMasterKeyfrom_mssql();
                            masterKey.setText(masKey);
                        }

                        // Skips the shift when the previous type was already SQL Server, so
                        // repeated events do not push the rows further down.
                        if (!"SQL Server".equals(prevServerType)) {
                        database
                                .setLocation((int) database.getLocation()
                                        .getX(), (int) database.getLocation()
                                        .getY() + 60);
                        dblabel.setLocation((int) dblabel.getLocation().getX(),
                                (int) dblabel.getLocation().getY() + 60);
                        userLabel
                                .setLocation((int) userLabel.getLocation()
                                        .getX(), (int) userLabel.getLocation()
                                        .getY() + 60);
                        userName.setLocation((int) userName.getLocation()
                                .getX(),
                                (int) userName.getLocation().getY() + 60);
                        pwdlabel.setLocation((int) pwdlabel.getLocation()
                                .getX(),
                                (int) pwdlabel.getLocation().getY() + 60);
                        password.setLocation((int) password.getLocation()
                                .getX(),
                                (int) password.getLocation().getY() + 60);
                        masterKeyLabel
                                .setLocation((int) masterKeyLabel.getLocation()
                                        .getX(), (int) masterKeyLabel
                                        .getLocation().getY() + 60);
                        masterKey.setLocation((int) masterKey.getLocation()
                                .getX(), (int) masterKey.getLocation().getY() + 60);
                        saveButton.setLocation((int) saveButton.getLocation()
                                .getX(),
                                (int) saveButton.getLocation().getY() + 60);
                        cancelButton.setLocation(
                                (int) cancelButton.getLocation().getX(),
                                (int) cancelButton.getLocation().getY() + 60);
                        testButton
                                .setLocation((int) testButton.getLocation()
                                        .getX(), (int) testButton.getLocation()
                                        .getY() + 60);
                        }
                    } else if ("PostgreSQL Server".equals(stype)) {
                        // PostgreSQL has no instance picker or master key, so those widgets are
                        // hidden and their row space is given back below.
                        hash = ChangeDBServer.getDBDetails("postgres", true);
                        sqlinstance.setVisible(false);
                        sqlinstancelabel.setVisible(false);
                        masterKeyLabel.setVisible(false);
                        masterKey.setVisible(false);
                        // Rows move back up only when coming from SQL Server; a
                        // PostgreSQL-to-PostgreSQL event or a first event with a null previous
                        // type leaves positions as they are.
                        if ("SQL Server".equals(prevServerType)) {
                            database
                                    .setLocation((int) database.getLocation()
                                            .getX(), (int) database
                                            .getLocation().getY() - 60);
                            dblabel.setLocation(
                                    (int) dblabel.getLocation().getX(),
                                    (int) dblabel.getLocation().getY() - 60);
                            userLabel.setLocation(
                                    (int) userLabel.getLocation().getX(),
                                    (int) userLabel.getLocation().getY() - 60);
                            userName.setLocation(
                                    (int) userName.getLocation().getX(),
                                    (int) userName.getLocation().getY() - 60);
                            pwdlabel.setLocation(
                                    (int) pwdlabel.getLocation().getX(),
                                    (int) pwdlabel.getLocation().getY() - 60);
                            password.setLocation(
                                    (int) password.getLocation().getX(),
                                    (int) password.getLocation().getY() - 60);
                            masterKeyLabel
                                    .setLocation((int) masterKeyLabel
                                            .getLocation().getX(),
                                            (int) masterKeyLabel.getLocation()
                                                    .getY() - 60);
                            masterKey
                                    .setLocation((int) masterKey.getLocation()
                                            .getX(),
                                            (int) masterKey.getLocation()
                                                    .getY() - 60);
                            saveButton.setLocation(
                                    (int) saveButton.getLocation().getX(),
                                    (int) saveButton.getLocation().getY() - 60);
                            cancelButton
                                    .setLocation((int) cancelButton
                                            .getLocation().getX(),
                                            (int) cancelButton.getLocation()
                                                    .getY() - 60);
                            testButton.setLocation(
                                    (int) testButton.getLocation().getX(),
                                    (int) testButton.getLocation().getY() - 60);
                        }
                    }
                } catch (Exception e) {
                    // On a failed load the fields keep their old text and prevServerType is not
                    // updated, so the next switch still compares against the last type that
                    // loaded.
                    e.printStackTrace();
                    return;
                }

                // Host, port and database come from the loaded details, but user and password are
                // cleared, so credentials must be typed again after each switch.
                serverAddress.setText(hash.get("HOST").toString());
                port.setText(hash.get("PORT").toString());
                database.setText(hash.get("DATABASE").toString());
                userName.setText("");
                password.setText("");
                // Recorded only after a successful load; the next event uses it to decide whether
                // to shift rows.
                prevServerType = stype;
            }
        });

        HashMap hash = null;
        String stype = null;
        try {
            // The active name is "mssql" or "postgres"; it is mapped to the combo box's display
            // text so setSelectedItem can match an entry, and the instance and master key widgets
            // are shown only for SQL Server.
            stype = ChangeDBServer.getActiveDBName();
            hash = ChangeDBServer.getDBDetails(stype, false);

            if ("mssql".equals(stype)) {
                stype = "SQL Server";
                sqlinstance.setVisible(true);
                sqlinstancelabel.setVisible(true);
                masterKeyLabel.setVisible(true);
                masterKey.setVisible(true);
            } else if ("postgres".equals(stype)) {
                stype = "PostgreSQL Server";
                sqlinstance.setVisible(false);
                sqlinstancelabel.setVisible(false);
                masterKeyLabel.setVisible(false);
                masterKey.setVisible(false);
            }
            serverType.setSelectedItem(stype);
        } catch (Exception e) {
            e.printStackTrace();
        }

        addressLabel.setText("Host Name");
        add(addressLabel);
        addressLabel.setBounds(40, 120, 200, 15);

        // Unlike the type listener, the initial load fills user and password too, from the stored
        // details of the active server.
        serverAddress.setText(hash.get("HOST").toString());
        add(serverAddress);
        serverAddress.setBounds(180, 120, 180, 19);

        // When the host field loses focus with SQL Server selected, the instance list is queried
        // again for the typed host and the first entry, if any, is copied back. Example:
        // "DB1;SQLEXPRESS;1433" sets the host to DB1 and the port to 1433, while "DB1;SQLEXPRESS"
        // changes only the host.
        serverAddress.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                String stype = serverType.getSelectedItem().toString();
                if ("SQL Server".equals(stype)) {
                    sqlinstance
                            .setModel(new javax.swing.DefaultComboBoxModel(
                                    getNamedInstance(serverAddress.getText())));
                    // An empty list, from no reply or an unknown host, leaves no selection, so
                    // host and port are not touched.
                    if (sqlinstance.getSelectedItem() != null) {
                        String instance_details = sqlinstance.getSelectedItem()
                                .toString();
                        String[] values = instance_details.split(";");
                        serverAddress.setText(values[0]);
                        if (values.length > 2) {
                            port.setText(values[2]);
                        }
                    }
                }
            }
        });

        add(portlabel);
        portlabel.setText("Port");
        portlabel.setBounds(40, 150, 200, 15);

        add(port);
        port.setBounds(180, 150, 180, 19);

        port.setText(hash.get("PORT").toString());
        add(portlabel);
        portlabel.setText("Port");
        portlabel.setBounds(40, 150, 200, 15);

        add(sqlinstancelabel);
        sqlinstancelabel.setText("Available SQL Server Instances");
        sqlinstancelabel.setBounds(40, 180, 420, 24);

        add(sqlinstance);
        sqlinstance.setBounds(40, 210, 320, 24);
        // Splits the chosen "server;instance;port" entry: the first part becomes the host and the
        // third becomes the port when present; the instance name is not copied into any field.
        sqlinstance.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                System.out.println("STRING = "
                        + sqlinstance.getSelectedItem());
                String instance_details = sqlinstance.getSelectedItem()
                        .toString();
                String[] values = instance_details.split(";");
                serverAddress.setText(values[0]);
                if (values.length > 2) {
                    port.setText(values[2]);
                }
            }
        });
        // inc reproduces the 60-pixel offset the type listener applies for SQL Server, so the
        // lower rows start where a later type switch expects them; stype here holds the display
        // name mapped above.
        int inc = 0;
        if ("SQL Server".equals(stype))
            inc = 60;

        dblabel.setText("Database");
        add(dblabel);
        dblabel.setBounds(40, 180 + inc, 200, 15);

        database.setText(hash.get("DATABASE").toString());
        add(database);
        database.setBounds(180, 180 + inc, 180, 19);

        userLabel.setText("User Name");
        add(userLabel);
        userLabel.setBounds(40, 210 + inc, 200, 15);

        add(userName);
        userName.setText(hash.get("USER").toString());
        userName.setBounds(180, 210 + inc, 180, 19);

        pwdlabel.setText("Password");
        add(pwdlabel);
        pwdlabel.setBounds(40, 240 + inc, 200, 15);

        add(password);
        password.setText(hash.get("PASSWORD").toString());
        password.setBounds(180, 240 + inc, 180, 19);

        masterKeyLabel.setText("Master Key Password");
        add(masterKeyLabel);
        masterKeyLabel.setBounds(40, 270 + inc, 200, 15);

        add(masterKey);
        // The master key text is loaded for both types but is visible only for SQL Server.
        masterKey.setText(hash.get("masterKey").toString());
        masterKey.setBounds(180, 270 + inc, 180, 19);

        cancelButton.setText("Cancel");
        cancelButton.setToolTipText("Cancel");
        add(cancelButton);
        cancelButton.setBounds(190, 300 + inc, 80, 25);
        // Cancel exits the process without saving on a mouse click, or on release of any key while
        // the button has focus.
        cancelButton
                .addMouseListener(new java.awt.event.MouseAdapter() {
                    public void mouseClicked(java.awt.event.MouseEvent evt) {
                        System.exit(0);
                    }
                });
        cancelButton
                .addKeyListener(new java.awt.event.KeyAdapter() {
                    public void keyReleased(java.awt.event.KeyEvent e) {
                        System.exit(0);
                    }
                });

        testButton.setText("Test");
        testButton.setToolTipText("Test");
        add(testButton);
        testButton.setBounds(280, 300 + inc, 80, 25);
        // Test runs on mouse release; from the keyboard it runs only for the two key codes checked
        // below.
        testButton
                .addMouseListener(new java.awt.event.MouseAdapter() {
                    public void mouseReleased(java.awt.event.MouseEvent evt) {
                        evt.getButton();
                        doCheckDBOperation();
                    }
                });
        testButton.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent e) {
                int keycode = e.getKeyCode();
                // Only these two key codes start the test; every other key is ignored.
                if (keycode == 10 || keycode == 32) {
                    doCheckDBOperation();
                }
            }
        });

        saveButton.setText("Save");
        saveButton.setToolTipText("Save");
        add(saveButton);
        saveButton.setBounds(100, 300 + inc, 80, 25);
        // Save runs on a mouse click, or on the same two key codes that Test accepts.
        saveButton
                .addMouseListener(new java.awt.event.MouseAdapter() {
                    public void mouseClicked(java.awt.event.MouseEvent evt) {
                        doSaveDBOperation();
                    }
                });
        saveButton.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent e) {
                int keycode = e.getKeyCode();
                if (keycode == 10 || keycode == 32) {
                    doSaveDBOperation();
                }
            }
        });
        add(jPanel1);
        jPanel1.setBounds(0, 0, 350, 300);
    }

    /**
     * Reads all fields, encrypts the master key for SQL Server, then validates in a fixed order
     * and reports only the first problem: host, port, database, user, password, master key, then a
     * numeric port check that runs only when every field is non-blank. Example: host "db1", port
     * "abc" and all other fields filled reach the parse step and report the port message. Valid
     * input goes to ChangeDBServer, and a successful save ends the process.
     */
    private void doSaveDBOperation() {

        boolean validation = true;
        String stype = serverType.getSelectedItem().toString();
        String sname = serverAddress.getText();
        String sport = port.getText();
        String db = database.getText();
        String uname = userName.getText();
        String pwd = password.getText();
        String masKey = "";
        if ("SQL Server".equals(stype)) {
            try {
                // Installs the AES-256 implementation on CryptoUtil immediately before encrypting
                // the typed key; if either step throws, masKey stays empty and the master key
                // check below rejects the save.
                CryptoUtil.setEnDecryptInstance(new EnDecryptAES256Impl());
                masKey = CryptoUtil.encrypt(masterKey.getText());
            } catch (Exception e) {
                if (log != null) {
                    log.println(e.getMessage());
                }
            }
        }
        String err = null;
        if (sname.trim().equals("")) {
            err = "Please enter the valid server address !!!";
            validation = false;
        } else if (sport.trim().equals("")) {
            err = "Please enter the valid server port !!!";
            validation = false;
        } else if (db.trim().equals("")) {
            err = "Please enter the valid database !!!";
            validation = false;
        } else if (uname.trim().equals("")) {
            err = "Please enter the valid username !!!";
            validation = false;
        } else if (pwd.trim().equals("")) {
            err = "Please enter the valid password !!!";
            validation = false;
        } else if ("SQL Server".equals(stype) && masKey.trim().equals("")) {
            err = "Please enter the valid Master Key !!!";
            validation = false;
        } else {
            try {
                Integer.parseInt(sport);
            } catch (Exception e) {
                err = "Please enter the valid server port !!!";
                validation = false;
            }
        }
        if (!validation) {
            javax.swing.JOptionPane.showMessageDialog(null, err, "Close",
                    JOptionPane.ERROR_MESSAGE);
        } else {
            try {
                // Opens the log with auto-flush in the working directory, replacing any earlier
                // file's contents; the finally block closes it whether the save succeeds or
                // throws.
                log = new PrintWriter(new FileOutputStream("changedbserver.log"),
                        true);
                ChangeDBServer cdb = new ChangeDBServer();
                String success = stype + " configured.";
                // For SQL Server the database is created first; the config file and master key are
                // written only when the returned message contains neither phrase tested below, and
                // otherwise an error dialog is shown and the window stays open to retry.
                if ("SQL Server".equals(stype)) {
                    String message = ChangeDBServer.createDB("mssql", sname,
                            sport, uname, pwd, db, masKey);
                    if(message.indexOf("Database server not configured")<0 && message.indexOf("Microsoft SQL Server 2005")<0) {
                    cdb.updateDBConfigFile("mssql", sname, sport, uname, pwd,
                            db);
                    cdb.saveMasterKeyPassword(masKey);
                    javax.swing.JOptionPane
                            .showMessageDialog(null, message);
                    javax.swing.JOptionPane.showMessageDialog(null,
                            success);
                    System.exit(0);
                    } else {
                        javax.swing.JOptionPane
                            .showMessageDialog(null, message,
                                    "Error", JOptionPane.ERROR_MESSAGE);
                    }
                }
                // For PostgreSQL the config file is written before createDB runs, and the process
                // exits after either the success dialogs or the error dialog.
                if ("PostgreSQL Server".equals(stype)) {
                    cdb.updateDBConfigFile("postgres", sname, sport, uname,
                            pwd, db);
                    String message = ChangeDBServer.createDB("postgres",
                            sname, sport, uname, pwd, db);
                    if(message.indexOf("Database server not configured")<0) {
                    javax.swing.JOptionPane
                            .showMessageDialog(null, message);
                    javax.swing.JOptionPane.showMessageDialog(null,
                            success);
                    } else {
                        javax.swing.JOptionPane
                            .showMessageDialog(null, message,
                                    "Error", JOptionPane.ERROR_MESSAGE);
                    }
                    System.exit(0);
                }
            } catch (Exception ex) {
                // An exception from any save step is printed and logged, and the window stays
                // open.
                ex.printStackTrace();
                if (log != null) {
                    log.println(ex.getMessage());
                }
            } finally {
                if (log != null) {
                    log.close();
                }
            }
        }
    }

    /**
     * Maps the selected display name to "mssql" or "postgres" and asks ChangeDBServer whether the
     * server answers with the typed host, port and credentials; the database field plays no part.
     * A "yes" reply shows a fixed success message, any other reply is shown as returned, and an
     * exception leaves the default "no" as the shown text.
     */
    private void doCheckDBOperation() {
        String stype = serverType.getSelectedItem().toString();
        String sname = serverAddress.getText();
        String sport = port.getText();
        database.getText();
        String uname = userName.getText();
        String pwd = password.getText();
        // This local shadows the serverType combo box field for the rest of the method.
        String serverType = "postgres";
        if ("SQL Server".equals(stype)) {
            serverType = "mssql";
        }
        String running = "no";
        try {
            running = ChangeDBServer.isDBServerRunning(serverType, sname,
                    sport, uname, pwd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if ("yes".equals(running)) {
            javax.swing.JOptionPane.showMessageDialog(null,
                    "Connection Established.");
        } else {
            javax.swing.JOptionPane.showMessageDialog(null, running);
        }
    }

    // Queries the SQL Server Browser service (UDP 1434) for the instances on the host
    // and returns them as "server;instance;port" entries.
    private Object[] getNamedInstance(String hostName) {
        java.net.DatagramSocket ds = null;
        // The reply is read into this fixed 1024-byte buffer, so a longer reply is cut off; with
        // no reply the buffer keeps its initial zero bytes.
        byte[] bytBuffer = new byte[1024];

        try {
            ds = new java.net.DatagramSocket();
            // receive waits at most 6000 ms; a timeout lands in the generic handler, which only
            // prints the trace.
            ds.setSoTimeout(6000);
            java.net.DatagramPacket dp = null;
            java.net.DatagramPacket dpr = null;

            java.net.InetAddress iadd = java.net.InetAddress
                    .getByName(hostName);

            // Connecting ties the socket to that host and port, which lets an unreachable port
            // surface as PortUnreachableException from send or receive.
            ds.connect(iadd, 1434);

            byte msg[] = { 0x02 };

            dp = new java.net.DatagramPacket(msg, msg.length);
            ds.send(dp);

            dpr = new java.net.DatagramPacket(bytBuffer, bytBuffer.length);
            ds.receive(dpr);
        } catch (java.net.PortUnreachableException ure) {

            // After any reported error the method still parses the untouched buffer below and so
            // returns an empty array.
            String msg = "Unable to fetch the SQL server instances\n\nRoot Causes:\n";
            msg += "1) SQL server is not installed in " + hostName + "\n";
            msg += "2) There is a firewall blocking port 1434 on the server\n";
            msg += "3) If you are using SQL Server 2005, Please start the 'SQL Server Browser' from the Services\n";

            System.out.println(msg);
            javax.swing.JOptionPane.showMessageDialog(null, msg);
        } catch (java.net.UnknownHostException uhe) {
            System.out.println("Unknown host : " + hostName);
            javax.swing.JOptionPane.showMessageDialog(null,
                    "Unknown host : " + hostName);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (ds != null) {
                ds.close();
            }
        }

        // Decodes the whole buffer with the platform charset, so the text carries any header bytes
        // before the first record and NUL characters after the last; records are split on ";;" and
        // fields on ";".
        String instances = new String(bytBuffer);
        System.out.println("Available Instances : " + instances);
        String[] instance = instances.split(";;");

        int len = instance.length;
        java.util.Vector v = new java.util.Vector();
        for (int i = 0; i < len; i++) {
            System.out.println(instance[i]);
            // trim removes characters up to space, NULs included, so the unfilled tail of the
            // buffer, or the whole buffer when no reply came, adds no entries.
            if (!instance[i].trim().equals("")) {
                String[] temp = instance[i].split(";");
                int l = temp.length;
                String val = "";
                // Fields alternate name and value, so j steps by two and j+1 holds the value;
                // ServerName, InstanceName and tcp are matched by substring, which still finds
                // ServerName behind the header bytes. Example:
                // "ServerName;DB1;InstanceName;SQLEXPRESS;IsClustered;No;tcp;1433" gives
                // "DB1;SQLEXPRESS;1433".
                for (int j = 0; j < l; j += 2) {
                    if (temp[j].indexOf("ServerName") >= 0) {
                        val = val + temp[j + 1].trim();
                    } else if (temp[j].indexOf("InstanceName") >= 0) {
                        val = val + ";" + temp[j + 1].trim();
                    } else if (temp[j].indexOf("tcp") >= 0) {
                        val = val + ";" + temp[j + 1].trim();
                    }
                }
                // An entry without a tcp field has two parts, and the listeners then set the host
                // but leave the port unchanged.
                v.add(val);
            }
        }
        return v.toArray();
    }

    /**
     * Building the frame loads the active database details during construction; it is then placed,
     * sized to 400 by 500 and shown, and the rest runs from listeners on the event thread.
     */
    public static void main(String[] args) {
        ChangeDBServerGUI obj = new ChangeDBServerGUI();
        obj.setLocation(300, 200);
        obj.setSize(400, 500);
        obj.setVisible(true);
    }
}
