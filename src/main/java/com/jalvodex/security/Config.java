/*
 * Checks for Config.txt beside the applet's code base when built, then starts itself as a thread
 * that reads that file's first line. It splits that line on commas and passes the host, port, db,
 * user and pass fields to the applet's setters. The setters run on this thread after the
 * constructor returns.
 */
package com.jalvodex.security;

import com.jalvodex.applet.Applet;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

public class Config extends Thread {
	private Applet applet;
	
	public Config(Applet applet) throws FileNotFoundException, IOException {
		this.applet = applet;
		// a missing Config.txt throws here, so the applet takes its parameters instead
		new URL(applet.getCodeBase().toString()+"Config.txt").openStream().close();
		this.start();
	}
	
	public void run() {
		URL configUrl = null;
		try {
			configUrl = new URL(applet.getCodeBase().toString()+"Config.txt");
		} catch (MalformedURLException e) {
			new Error("Impossible de trouver la cible");
		}
	    try (BufferedReader in = new BufferedReader(new InputStreamReader(configUrl.openStream()))) {
	        // First line: host,port,db,user,pass
	        String inputLine = in.readLine();
	        // Fewer than five fields throws ArrayIndexOutOfBoundsException, and an empty file
	        // gives a null line and a NullPointerException; the catch below handles neither.
	        String[] con = inputLine.split(",");
	        applet.setHost(con[0]);
	        applet.setPort(con[1]);
	        applet.setDb(con[2]);
	        applet.setUser(con[3]);
	        applet.setPass(con[4]);
	    } catch (IOException e) {
			e.printStackTrace();
		}
	}
}
