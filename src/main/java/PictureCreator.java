/*
 * Builds a photomosaic from a directory of tile images and a target image. The target is split
 * into a numW by numH grid, and each cell's mean colour is computed. Then, row by row, a randomly
 * chosen tile has its colours shifted by the gap between the cell mean and the tile's own mean. It
 * is drawn into an output canvas of miniW*numW by miniH*numH pixels, which is finally written to
 * the output file.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

public class PictureCreator
{
    public static void main(String[] args)
    throws Exception
    {
        File source = null, fin = null, out = null;

        try
        {
            // Too few arguments, or a size given without its pair, is reported through the usage
            // message below.
            source = new File(args[0]);
            fin = new File(args[1]);
            out = new File(args[2]);
            // Only odd argument counts pass, so three, five or seven arguments give defaults, the
            // grid size, or grid and tile sizes; any further arguments are ignored.
            if (args.length % 2 == 0 || !source.canRead() || !source.isDirectory() || !fin.canRead())
                throw new RuntimeException("Error Opening Files");
        }
        catch (Exception e)
        {
            System.err.println(" ** usage : java PictureCreator <ImageDir> <FinalImage> <OutputFile> [NumPixW NumPixH] [MiniPixW MiniPixH]");
            System.exit(1);
        }

        final BufferedImage finImage = ImageIO.read(fin);
        int numW = 48, numH = 36;
        int miniW = 64, miniH = 48;

        if (args.length > 3)
        {
            numW = Integer.parseInt(args[3]);
            numH = Integer.parseInt(args[4]);
        }
        if (args.length > 5)
        {
            miniW = Integer.parseInt(args[5]);
            miniH = Integer.parseInt(args[6]);
        }

        int w = finImage.getWidth(), h = finImage.getHeight(), rgb;
        File[] fl = source.listFiles(File::isFile);
        // Integer division drops leftover pixels: a 1000-pixel-wide target split into 48 columns
        // gives 20-pixel cells covering 960 pixels. A target narrower than numW gives zero-sized
        // cells whose 0/0 mean is NaN, which casts to black.
        int mw = w/numW, mh = h/numH;

        // An empty directory leaves this array empty, and the first random lookup below then
        // throws.
        BufferedImageInfo[] biaw = new BufferedImageInfo[fl.length];
        for (int i=0; i<fl.length;i++)
            biaw[i] = new BufferedImageInfo(fl[i], miniW, miniH);

        Color[][] col = new Color[numW][numH];

        for (int j=0; j<numH; j++)
            for (int i=0; i<numW; i++)
            {
                double r=0, g=0, b=0;
                for (int m=0; m<mh; m++)
                    for (int n=0; n<mw; n++)
                    {
                        rgb = finImage.getRGB(i*mw+n,j*mh+m);
                        r += ((rgb & 0x00FF0000) >> 16) / 256.;
                        g += ((rgb & 0x0000FF00) >> 8 ) / 256.;
                        b += ((rgb & 0x000000FF))       / 256.;
                    }
                col[i][j] = new Color((int)(r/(mw*mh)*256),
                                      (int)(g/(mw*mh)*256),
                                      (int)(b/(mw*mh)*256));
            }


        BufferedImage bi = new BufferedImage(miniW*numW, miniH*numH, BufferedImage.TYPE_INT_RGB);
        // Scratch tile reused for every cell; redrawing the opaque tile over it each time replaces
        // the previous cell's shifted pixels.
        BufferedImage bi2 = new BufferedImage(miniW, miniH, BufferedImage.TYPE_INT_RGB);
        Graphics g = bi.getGraphics();
        Graphics g2 = bi2.getGraphics();

        for (int j=0; j<numH; j++)
        {
            System.out.println(" :: "+(int)((double)j/numH*100.));
            for (int i=0; i<numW; i++)
            {
                int sel = (int)(Math.random()*biaw.length);

                // Per-channel shift: for example, cell red 180 against a tile mean of 120 gives
                // +60, so a tile pixel with red 220 becomes 280 and is clamped to 255.
                Color selCol = biaw[sel].average;
                int diffR = col[i][j].getRed()  -selCol.getRed(),
                    diffG = col[i][j].getGreen()-selCol.getGreen(),
                    diffB = col[i][j].getBlue() -selCol.getBlue();
                int R,G,B;

                // shift the tile's colours towards the target cell's average, clamped to 0..255
                g2.drawImage(biaw[sel].image, 0, 0, miniW, miniH, null);
                for (int m=0; m<miniH; m++)
                    for (int n=0; n<miniW; n++)
                    {
                        rgb = bi2.getRGB(n, m);
                        R =  Math.max(Math.min(255, diffR + ((rgb & 0x00FF0000) >> 16)), 0);
                        G =  Math.max(Math.min(255, diffG + ((rgb & 0x0000FF00) >> 8 )), 0);
                        B =  Math.max(Math.min(255, diffB + ((rgb & 0x000000FF))), 0);
                        bi2.setRGB(n, m, (R << 16) + (G << 8) + B);
                    }
                g.drawImage(bi2, i*miniW, j*miniH, miniW, miniH, null);
            }
        }


        // The format name is the text after the last '.' in the output path.
        if (ImageIO.write(bi, args[2].substring(args[2].lastIndexOf('.')+1), out))
            System.out.println("Success");
        else System.out.println("FAILED");
    }
}
