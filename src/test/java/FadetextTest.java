/*
 * JUnit tests for the Fadetextblack and Fadetextwhite applets. Each test first calls starte, which
 * supplies the text and font parameters through a stub, shows the applet in a frame and runs init.
 * It then drives the applet through aendere or mouse events and checks the result in fpix, in
 * reflected fields or in the captured status text. The After method disposes every frame
 * afterwards.
 */
import static org.junit.Assert.*;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

public class FadetextTest
{
	// Der Teil des Wirts (javaws): reicht die Parameter und die Statuszeile an das Applet
	static class Wirt implements AppletStub
	{
		/**
		 * Filled by starte before setStub, so the values are in place when init reads them.
		 */
		Map<String,String> parameter = new HashMap<String,String>();
		String status;
		public boolean isActive() { return true; }
		public URL getDocumentBase() { return null; }
		public URL getCodeBase() { return null; }
		public String getParameter(String name) { return parameter.get(name); }
		public void appletResize(int breite, int hoehe) { }
		public AppletContext getAppletContext()
		{
			// Uses a dynamic proxy instead of a full AppletContext. Only showStatus has an effect,
			// storing its text in status; every call returns null.
			return (AppletContext) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { AppletContext.class }, (p, methode, werte) ->
			{
				if (methode.getName().equals("showStatus")) status = (String) werte[0];
				return null;
			});
		}
	}

	/**
	 * JUnit builds a fresh test instance for each test method, so each test gets its own stub.
	 */
	Wirt wirt = new Wirt();

	// Applet in ein sichtbares Fenster setzen und wie javaws init() aufrufen
	<T extends Applet> T starte(T applet, String schriftattribut)
	{
		wirt.parameter.put("Text", "Fadetext scrollt von rechts nach links");
		wirt.parameter.put("FontName", "SansSerif");
		wirt.parameter.put("FontStyle", schriftattribut);
		wirt.parameter.put("FontSize", "18");
		applet.setStub(wirt);
		Frame rahmen = new Frame();
		rahmen.add(applet);
		// Both applet classes get this width, so the column arithmetic in pruefeFeld holds for
		// both.
		rahmen.setSize(Fadetextblack.breite, 60);
		rahmen.setVisible(true);
		applet.init();
		return applet;
	}

	static Object feld(Applet applet, String name) throws Exception
	{
		// Reads the field on the applet's own class by name, so a misspelled name or an inherited
		// field throws NoSuchFieldException.
		return applet.getClass().getDeclaredField(name).get(applet);
	}

	static void maus(Applet applet, int art)
	{
		applet.dispatchEvent(new MouseEvent(applet, art, System.currentTimeMillis(), 0, 10, 10, 1, false));
	}

	// Text in der Mitte in voller Schriftfarbe, grau in den 100 Spalten links und rechts, sonst Hintergrund
	static void pruefeFeld(int fpix[], int schrift, int grund)
	{
		boolean mitte = false, links = false, rechts = false, hintergrund = false;
		for (int l=0; l<fpix.length; l++)
		{
			// fpix is row-major, so the column is the index modulo the width. For example, index
			// breite*2+50 falls in column 50 and counts toward the left edge.
			int s = l % Fadetextblack.breite;
			if (fpix[l] == grund) hintergrund = true;
			else if (fpix[l] == schrift) mitte |= s > 99 && s < 201;
			else if (s <= 99) links = true;
			else if (s >= 201) rechts = true;
			else fail("Grau in der Mitte, Spalte " + s);
		}
		// Each of the four kinds of pixel must appear at least once, so an empty array fails.
		assertTrue(mitte && links && rechts && hintergrund);
	}

	static void pruefeLeer(int fpix[], int grund)
	{
		for (int l=0; l<fpix.length; l++) assertEquals(grund, fpix[l]);
	}

	@After
	public void schliesse()
	{
		for (Frame rahmen : Frame.getFrames()) rahmen.dispose();
	}

	@Test
	public void schwarzBlendetTextAnBeidenRaendern()
	{
		Fadetextblack applet = starte(new Fadetextblack(), "BOLD");
		applet.aendere(150);
		pruefeFeld(applet.fpix, 0xFFFFFFFF, 0xFF000000);
		// At offset sbreite the text must have scrolled out entirely, leaving only background.
		applet.aendere(Fadetextblack.sbreite);
		pruefeLeer(applet.fpix, 0xFF000000);
	}

	@Test
	public void weissBlendetTextAnBeidenRaendern()
	{
		Fadetextwhite applet = starte(new Fadetextwhite(), "BOLD");
		applet.aendere(150);
		pruefeFeld(applet.fpix, 0xFF000000, 0xFFFFFFFF);
		applet.aendere(Fadetextwhite.sbreite);
		pruefeLeer(applet.fpix, 0xFFFFFFFF);
	}

	@Test
	public void klickHaeltAnUndLaesstWeiterlaufen() throws Exception
	{
		for (Applet applet : new Applet[] { new Fadetextblack(), new Fadetextwhite() })
		{
			starte(applet, "BOLD").start();
			maus(applet, MouseEvent.MOUSE_PRESSED);
			// The first press must freeze the applet and drop its thread. The second press must
			// resume it with a live thread.
			assertEquals(true, feld(applet, "frozen"));
			assertNull(feld(applet, "runner"));
			maus(applet, MouseEvent.MOUSE_PRESSED);
			assertEquals(false, feld(applet, "frozen"));
			assertTrue(((Thread) feld(applet, "runner")).isAlive());
			applet.stop();
		}
	}

	@Test
	public void zeigerZeigtAutorInDerStatuszeile()
	{
		for (Applet applet : new Applet[] { new Fadetextblack(), new Fadetextwhite() })
		{
			// The stub is shared by both loop passes, so status is cleared to keep the first
			// applet's text from passing the second check.
			wirt.status = null;
			maus(starte(applet, "BOLD"), MouseEvent.MOUSE_ENTERED);
			assertEquals("Fadescroller by Max Mustermann", wirt.status);
		}
	}

	@Test
	public void schriftattributOhneGrossschreibungUndUnbekannt() throws Exception
	{
		for (Applet applet : new Applet[] { new Fadetextblack(), new Fadetextwhite() })
		{
			assertEquals(Font.ITALIC, ((Font) feld(starte(applet, "italic"), "F1")).getStyle());
		}
		for (Applet applet : new Applet[] { new Fadetextblack(), new Fadetextwhite() })
		{
			// A lowercase name must still match, while an unknown name falls back to PLAIN.
			assertEquals(Font.PLAIN, ((Font) feld(starte(applet, "UNDERLINE"), "F1")).getStyle());
		}
	}
}
