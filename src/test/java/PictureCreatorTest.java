/*
 * Tests PictureCreator end to end. img writes flat-coloured PNGs into a temporary folder, and
 * mosaic runs PictureCreator.main with a 4x3 tile size and reads the written mosaic back. The
 * tests check cell colours, brightness shifting with clamping, and the usage message printed by a
 * child JVM.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PictureCreatorTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    // Writes a PNG of cells cw x ch pixels, cols across, coloured by rgb row by row.
    static File img(File f, int cols, int cw, int ch, int... rgb)
    throws Exception
    {
        // The height is rows times ch, so rgb.length should be a multiple of cols.
        BufferedImage bi = new BufferedImage(cols*cw, rgb.length/cols*ch, BufferedImage.TYPE_INT_RGB);
        for (int y=0; y<bi.getHeight(); y++)
            for (int x=0; x<bi.getWidth(); x++)
                bi.setRGB(x, y, rgb[y/ch*cols + x/cw]);
        ImageIO.write(bi, "png", f);
        return f;
    }

    // Runs the mosaic of 4x3-pixel tiles over a grid of numW x numH cells and reads it back.
    BufferedImage mosaic(File tiles, File target, int numW, int numH)
    throws Exception
    {
        // newFolder fails if the folder already exists, so each test can call mosaic only once.
        File out = new File(tmp.newFolder("out.v2"), "mosaic.png");
        PictureCreator.main(new String[] {tiles.getPath(), target.getPath(), out.getPath(),
                                          ""+numW, ""+numH, "4", "3"});
        return ImageIO.read(out);
    }

    @Test
    public void eachCellTakesItsTargetColour()
    throws Exception
    {
        File tiles = tmp.newFolder("tiles");
        // An empty subfolder sits among the tiles, so the run must cope with a directory entry
        // that is not an image.
        tmp.newFolder("tiles", "sub");
        img(new File(tiles, "a.png"), 1, 4, 3, 0x102030);
        img(new File(tiles, "b.png"), 1, 4, 3, 0xF0E0D0);
        img(new File(tiles, "c.png"), 1, 4, 3, 0x808080);
        int[] cells = {0xFF0000, 0x00FF00, 0x0000FF, 0x123456, 0xFFFFFF, 0x000000};
        // The 6x4 target holds 2x2-pixel cells, and the 3x2 grid gives each cell one 4x3 tile, so
        // the output is 12x6.
        BufferedImage bi = mosaic(tiles, img(tmp.newFile("t.png"), 3, 2, 2, cells), 3, 2);
        assertEquals(12, bi.getWidth());
        assertEquals(6, bi.getHeight());
        for (int y=0; y<6; y++)
            for (int x=0; x<12; x++)
                assertEquals(cells[y/3*3 + x/4], bi.getRGB(x, y) & 0xFFFFFF);
    }

    @Test
    public void shiftKeepsPatternAndClamps()
    throws Exception
    {
        // The tile averages 127; a cell of 200 lifts it by 73, a cell of 50 lowers it by 77.
        File tiles = tmp.newFolder("tiles");
        img(new File(tiles, "a.png"), 2, 2, 3, 0x000000, 0xFEFEFE);
        BufferedImage bi = mosaic(tiles, img(tmp.newFile("t.png"), 2, 2, 2, 0xC8C8C8, 0x323232), 2, 1);
        // 0+73=73 (0x49), 254+73 clamps to 255, 0-77 clamps to 0, and 254-77=177 (0xB1).
        int[] want = {0x494949, 0xFFFFFF, 0x000000, 0xB1B1B1};
        for (int y=0; y<3; y++)
            for (int x=0; x<8; x++)
                assertEquals(want[x/2], bi.getRGB(x, y) & 0xFFFFFF);
    }

    @Test
    public void missingOutputFileOrUnpairedSizeGivesUsage()
    throws Exception
    {
        File tiles = tmp.newFolder("tiles");
        img(new File(tiles, "a.png"), 1, 4, 3, 0x102030);
        String t = img(tmp.newFile("t.png"), 1, 2, 2, 0).getPath(), o = tmp.getRoot() + "/o.png";
        // The cases are: no output path, one size value, and three size values.
        for (String[] extra : new String[][] {{}, {o, "2"}, {o, "1", "1", "4"}})
        {
            List<String> cmd = new ArrayList<>(List.of(
                System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
                "PictureCreator", tiles.getPath(), t));
            cmd.addAll(List.of(extra));
            // A separate JVM lets the test read the exit status and standard error.
            Process p = new ProcessBuilder(cmd).start();
            // Standard error is read fully before waitFor so that a full pipe cannot block the
            // child.
            String err = new String(p.getErrorStream().readAllBytes());
            assertEquals(1, p.waitFor());
            assertTrue(err, err.startsWith(" ** usage : java PictureCreator"));
        }
    }
}
