/*
 * Scrolls one line of text leftward through a 300×23 window, drawn white on black and fading into
 * the background near both side edges. init reads the applet parameters, builds the grey ramp with
 * setzepalette and renders the text once into spix with init_Schrift. The thread made by start
 * calls aendere every frame with a rising offset. aendere samples spix into fpix and wraps it in a
 * new image, which paint draws. stop and mouseDown end the loop by clearing runner, and start
 * makes a new thread.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;

public class Fadetextblack extends Applet implements Runnable
{
	/**
	 * Milliseconds per frame; run advances a fixed schedule by this amount.
	 */
	int delay = 50;
	boolean frozen = false;
	static final int hoehe=23;
	static final int breite=300;
	/**
	 * The text strip is twice the window width, so text centred in 600 columns can scroll through
	 * the 300-column window.
	 */
	static final int shoehe=23;
	static final int sbreite=600;
	/**
	 * Rendered text, row-major with stride sbreite; fpix below is the frame, row-major with stride
	 * breite.
	 */
	int spix[]=new int[hoehe*sbreite];
	int fpix[]=new int[breite*(hoehe)];
	int sfeld=sbreite*(hoehe);
	int zweidspix[][]=new int [sbreite][hoehe];
	Image offscreenimage;
	Image img;
	Graphics offscreeng;
	Thread runner;
	int x;
	int x2;
	/**
	 * Lowered by 3 per frame in run; aendere receives breite minus this value.
	 */
	int position = sbreite;
	int Schriftgroesse,zaehler2;
	/**
	 * Grey levels: indices 0..99 form the fade ramp and 99 is the background; aendere never reads
	 * 100..199.
	 */
	int palette_r[] = new int[200];
	int palette_g[] = new int[200];
	int palette_b[] = new int[200];
	Color palette[]=new Color[200];
	int index;
	int t;
	int zaehler=4;
	
	Font F1;
	String ptext;
	String Schriftart;
	String Schriftattribut;
	
	
	/**
	 * Entry f of 0..99 gets 255 - f*2.575757 truncated: f=0 gives 255, f=50 gives 126, and f=99
	 * gives 0 since 99*2.575757 = 254.999943.
	 */
	public void setzepalette() //Farbpalette erzeugen .....
	{
			
			for (int f=0; f<=99; f++)
			{
				palette[f] = new Color((int)(255-((f)*2.575757)),(int)(255-((f)*2.575757)),(int)(255-((f)*2.575757)));
				palette_r[f]=(int)(255-((f)*2.575757));
				palette_g[f]=(int)(255-((f)*2.575757));
				palette_b[f]=(int)(255-((f)*2.575757));
			}
			for (int f=100; f<=199; f++)
			{
				palette[f] = new Color((int)((f-100)*2.575757),(int)((f-100)*2.575757),(int)((f-100)*2.575757));
				palette_r[f]=(int)((f-100)*2.575757);
				palette_g[f]=(int)((f-100)*2.575757);
				palette_b[f]=(int)((f-100)*2.575757);
			}
		
			palette_r[99]=0; // Hintergrundfarbe schwarz
			palette_g[99]=0; // Hintergrundfarbe schwarz
			palette_b[99]=0; // Hintergrundfarbe schwarz
		
	}

	/**
	 * Centres the text in the 600-wide strip using the summed character widths. For example, text
	 * 200 pixels wide gives abstand (600-200)/2 = 200, and wider text starts at 0 and is clipped.
	 * The text is drawn black on red, and aendere counts only pixels exactly equal to opaque black
	 * as text, so the background never matches.
	 */
	public void init_Schrift(Font schrift,String ptext) //Text in ein Bild zeichnen und die Pixel einlesen
	{
		int abstand,oberlaenge,ptextl,ptlaenge;
		FontMetrics metrik =	getFontMetrics(schrift);
		ptlaenge=0; // Voreinstellung für Textlänge
		ptextl = ptext.length();
		char p[] = new char[ptextl];
		ptext.getChars(0,ptextl,p,0);
		for( int f=0; f<=ptextl-1;f++) ptlaenge = ptlaenge+ metrik.charsWidth(p,f,1); //Textlänge Ermittlung
		abstand = (sbreite-ptlaenge)/2; //Textabstand zum Zentrieren
		if (abstand<0 ) {abstand=0;}
		oberlaenge = metrik.getAscent();
		Image image = createImage(sbreite,shoehe);	//Text an die richtige Stelle
		Graphics g = image.getGraphics();
		g.setFont(schrift);
		g.setColor(Color.red);
		g.fillRect(0,0,sbreite,shoehe);
		g.setColor(Color.black);
		// The baseline sits 4 pixels above the ascent, so tall glyphs can lose their tops in the
		// 23-row strip.
		g.drawString(ptext,0+abstand,oberlaenge-4);
		PixelGrabber pg = new PixelGrabber(image, 0, 0, sbreite, shoehe, spix, 0, sbreite);
		// If the grab is interrupted, unfilled spix entries stay 0, which is not opaque black, so
		// they show as background.
		try {				//Einzelne Pixel einlesen
        		pg.grabPixels();
    		} catch (InterruptedException e) {
        		System.err.println("interrupted waiting for pixels!");
        		return;
    		}					
	}//Ende von init_Schrift
	
	/**
	 * Frame pixel l, at row l/breite and column c = l%breite, tests spix at the same row and
	 * column c+seite. Text gets grey level 0 in columns 100..200, 99-c in columns 0..99 and c-201
	 * in columns 201..299, so it reaches the background level 99 at the edges. All other pixels,
	 * and columns whose source lies outside 0..599, get level 99. Example: seite = -297 shows only
	 * columns 298 and 299, from source columns 1 and 2.
	 */
	public void aendere(int seite)
	{
		int stufe = 0;
		
		for(int l=0;l<fpix.length;l++) //läuft Zeilenweise über den Puffer und kopiert Pixel für pixel in den Zielpuffer
		{
			
			if (seite >= 0 && seite <= breite) //Wenn Buchstabenweg innerhalb liegt
			{
				
				if( (l%breite)>=breite-99 )	//wenn Seite rechts kommt
				{	
					stufe = (l%breite) - breite + 99;
					if(spix[(( (l/breite)*sbreite)+((l%breite)+(seite)))] == Color.black.getRGB())
					{	
						fpix[l] = (255<<24)+(palette_r[stufe]<<16)+(palette_g[stufe]<<8)+palette_b[stufe];
					}
					else
					{	
						fpix[l] = (255<<24)+(palette_r[99]<<16)+(palette_g[99]<<8)+palette_b[99];
					}
				}
				else if ( (l%breite)<= 99 )	//wenn Seite links
				{
					stufe = 99 - (l%breite); //Errechnen für die Palette
					
					if(spix[(((l/breite)*sbreite)+((l%breite)+(seite)))] == Color.black.getRGB())
					{
				
						fpix[l] = (255<<24)+(palette_r[stufe]<<16)+(palette_g[stufe]<<8)+palette_b[stufe];
					}
					else
					{			
						fpix[l] = (255<<24)+(palette_r[99]<<16)+(palette_g[99]<<8)+palette_b[99];
					}
				}
				else  //wenn Seite in der Mitte
				{
					
					if(spix[(((l/breite)*sbreite)+((l%breite)+(seite)))] == Color.black.getRGB())
					{
			
						fpix[l] = (255<<24)+(palette_r[0]<<16)+(palette_g[0]<<8)+palette_b[0];
					}
					else
					{
						
						fpix[l] = (255<<24)+(palette_r[99]<<16)+(palette_g[99]<<8)+palette_b[99];
					}
				}
			
			}//Ende vom innerhalb von seite und Schriftbereich
			else if (seite > breite) //wenn Buchstabenweg links rausläuft
			{
				if( ((l%breite)+seite)<(sbreite))	//wenn Seite links im bereich schreiben sonst Hintergrund
				{						
					if( (l%breite)<=99 )	//wenn Pixel links
					{
						stufe = 99 - (l%breite);
						
						if(spix[(((l/breite)*sbreite)+((l%breite)+(seite)))] == Color.black.getRGB())
						{					
							fpix[l] = (255<<24)+(palette_r[stufe]<<16)+(palette_g[stufe]<<8)+palette_b[stufe];
						}
						else
						{			
							fpix[l] = (255<<24)+(palette_r[99]<<16)+(palette_g[99]<<8)+palette_b[99];
						}
					}
					else if( (l%breite)>=breite-99 )	//wenn Pixel rechts
					{
						stufe = (l%breite) - breite + 99;
						if(spix[(((l/breite)*sbreite)+((l%breite)+(seite)))] == Color.black.getRGB())
						{
				
							fpix[l] = (255<<24)+(palette_r[stufe]<<16)+(palette_g[stufe]<<8)+palette_b[stufe];
						}
						else
						{			
							fpix[l] = (255<<24)+(palette_r[99]<<16)+(palette_g[99]<<8)+palette_b[99];
						}
					}
					else //wenn mitte
					{
					
						if(spix[(((l/breite)*sbreite)+((l%breite)+(seite)))] == Color.black.getRGB())
						{
					
							fpix[l] = (255<<24)+(palette_r[0]<<16)+(palette_g[0]<<8)+palette_b[0];
						}
						else
						{					
							fpix[l] = (255<<24)+(palette_r[99]<<16)+(palette_g[99]<<8)+palette_b[99];
						}
					}
				}
				else
				{
					fpix[l] = (255<<24)+(palette_r[99]<<16)+(palette_g[99]<<8)+palette_b[99];
				}
			}
		
			else if (seite < 0) //wenn Buchstabenweg rechts rauskommt
			{
				if( ((l%breite)+seite)>0)	//wenn Seite rechts im bereich schreiben sonst Hintergrund
				{	
					if( (l%breite)>=breite-99 ) //wenn Pixel rechts
					{
					
						stufe=(l%breite) - breite + 99;

						if(spix[(((l/breite)*sbreite)+((l%breite)+(seite)))] == Color.black.getRGB())
						{
							fpix[l] = (255<<24)+(palette_r[stufe]<<16)+(palette_g[stufe]<<8)+palette_b[stufe];
						}
						else
						{			
							fpix[l] = (255<<24)+(palette_r[99]<<16)+(palette_g[99]<<8)+palette_b[99];
						}
					}
					else if( (l%breite)<=99 ) //wenn Pixel links
					{
					
						stufe = 99 - (l%breite);

						if(spix[(((l/breite)*sbreite)+((l%breite)+(seite)))] == Color.black.getRGB())
						{
						
							fpix[l] = (255<<24)+(palette_r[stufe]<<16)+(palette_g[stufe]<<8)+palette_b[stufe];
						}
						else
						{			
							fpix[l] = (255<<24)+(palette_r[99]<<16)+(palette_g[99]<<8)+palette_b[99];
						}
					}
					else  //wenn mitte
					{ 
					
						if(spix[(((l/breite)*sbreite)+((l%breite)+(seite)))] == Color.black.getRGB())
						{
						
							fpix[l] = (255<<24)+(palette_r[0]<<16)+(palette_g[0]<<8)+palette_b[0];
						}
						else
						{
						
							fpix[l] = (255<<24)+(palette_r[99]<<16)+(palette_g[99]<<8)+palette_b[99];

						}
					}
				}
				else
				{
					fpix[l] = (255<<24)+(palette_r[99]<<16)+(palette_g[99]<<8)+palette_b[99];
				}
			}
			
			
		}
	
		// Builds a fresh image each frame; paint shows whichever image this field last held.
		offscreenimage = createImage(new MemoryImageSource(breite, hoehe,fpix,0,breite));
	
	}// Ende von der Methode aendere
	
	/**
	 * An unknown FontStyle falls back to PLAIN, but a missing Text or FontStyle, or a non-numeric
	 * FontSize, makes init throw.
	 */
	public void init()

	{
			ptext=getParameter("Text");
        		// The palette is still all zero because setzepalette runs later, so this fills
        		// opaque black; the first aendere call overwrites every entry.
        		for (int f = 0; f < fpix.length; f++) 
			{
                    		fpix[f] = (255 << 24) + (palette_r[0] << 16) + (palette_g[0] << 8) + palette_b[0];
            		}

			Schriftart=getParameter("FontName");
			Schriftattribut=getParameter("FontStyle");
			
			int schriftstil;
			if (Schriftattribut.equalsIgnoreCase("PLAIN"))
			{
				schriftstil=Font.PLAIN;
			}
			else if (Schriftattribut.equalsIgnoreCase("BOLD"))
			{
				schriftstil=Font.BOLD;
			}
			else if (Schriftattribut.equalsIgnoreCase("ITALIC"))
			{
				schriftstil=Font.ITALIC;
			}
			
			else
			{
				schriftstil=Font.PLAIN;
			}
			Schriftgroesse =	Integer.parseInt(getParameter("FontSize"));

			F1 = new Font(Schriftart,schriftstil,Schriftgroesse);

			setzepalette(); 
			
			init_Schrift(F1,ptext); 
			resize(breite,hoehe);
			setBackground(Color.white);
			setForeground(Color.green);
			// Gives paint an image to draw before the first frame arrives.
			offscreenimage = createImage(breite,hoehe);
			offscreeng = offscreenimage.getGraphics();
			
	}//Ende von der Methode init
	/**
	 * A new thread is made only when runner is null, as after stop or a click; while frozen, start
	 * does nothing.
	 */
	public void start()
	{
		if (!frozen)
		{
			if (runner == null)
			{
				runner = new Thread(this);
			}
			runner.start();
		}
	}
	public void stop()
	{
		runner=null;
	}
	/**
	 * position runs 597, 594 and so on down to -300, so seite runs from -297 up to 600, an
	 * all-background frame, and then position resets to 600. The == test needs the step to divide
	 * 900. Each sleep targets start plus delay, so a slow frame shortens the next sleep instead of
	 * shifting the schedule.
	 */
	public void run()
	{
		Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
			long start = System.currentTimeMillis();
			while (Thread.currentThread() == runner) 
			{
				position=position-3;
				aendere(breite-position);
				repaint();
				if (position==-breite) {position=sbreite;}
				try
				{
					x2++;
					start += delay;
					Thread.sleep(Math.max(0, start - System.currentTimeMillis()));
				}
				catch (InterruptedException e)
				{
				}
			}
		
	}//Ende von der Methode run
	/**
	 * Toggles between stopping and restarting the animation; returning true marks the click as
	 * handled.
	 */
	public boolean mouseDown(Event e, int x, int y)
	{
		if (frozen)
		{
			frozen = false;
			start();
		}
		else
		{
			frozen = true;
			stop();
		}
		return true;
	}
	public boolean mouseEnter(Event e, int x, int y)
	{
		showStatus("Fadescroller by Max Mustermann");
		return true;
	}
	public String getAppletInfo()
	{
		return "Fadescroller by Max Mustermann";
	}
	/**
	 * Skips the default clear, since each frame image covers the whole window.
	 */
	public void update(Graphics g)
	{
		paint(g);
	}
	public void paint(Graphics g)
	{
			g.drawImage(offscreenimage, 0, 0, this);
	}//Ende von der Methode paint
}//Ende von Fadetextblack
