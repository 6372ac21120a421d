/*
 * Reads and writes files in the app's private files directory, either as Java-serialized objects
 * or as encoded bitmaps, and deletes them. Every method resolves a bare file name against
 * getFilesDir of the application context taken from the Context passed to the constructor. Read
 * failures are printed and turned into a null result rather than thrown; writeBitmap is the only
 * method that lets an IOException from writing escape. The stream fields are per-call scratch
 * state that readObject and writeObject reset before use.
 */
package com.cyvitia.crossword.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class WriteObjectFile
{

    private FileOutputStream fileOut;
    private ObjectOutputStream objectOut;
    private FileInputStream fileIn;
    private ObjectInputStream objectIn;

    private Object outputObject;
    private String filePath;

    private Context parent;
    public WriteObjectFile( Context c )
    {
        super();
        parent = c;
    }



    /**
     * Returns null when the file is absent, when decoding throws, or when BitmapFactory cannot
     * decode the bytes.
     */
    public Bitmap readBitmap( String filename )
    {
        File mFile = new File(parent.getApplicationContext().getFilesDir().getAbsolutePath() + "/" + filename);
        if ( mFile.exists() )
        {
            try
            {
                return BitmapFactory.decodeFile(mFile.getAbsolutePath());
            }
            catch (Exception e)
            {
                return null;
            }
        }
        else
        {
            return null;
        }
    }
    /**
     * Deserializes a single object from the file, returning null if the file is missing or
     * unreadable, or if it names a class that cannot be found.
     */
    public Object readObject( String filename )
    {
        outputObject = null;
        fileIn = null;
        objectIn = null;
        try
        {
            filePath = parent.getApplicationContext().getFilesDir().getAbsolutePath()+"/"+filename;
            fileIn = new FileInputStream(filePath);
            objectIn = new ObjectInputStream(fileIn);
            outputObject = objectIn.readObject();
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Closing the ObjectInputStream also closes the FileInputStream beneath it, so the
            // file stream is closed directly only when the object stream was never created.
            if (objectIn != null)
            {
                try
                {
                    objectIn.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            else if (fileIn != null)
            {
                try
                {
                    fileIn.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return outputObject;
    }

    public void writeBitmap( Bitmap bmp, boolean isPNG, String filename ) throws IOException
    {
        File mFile = new File(parent.getApplicationContext().getFilesDir().getAbsolutePath(), filename);
        try
        {
            mFile.createNewFile();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        ByteArrayOutputStream ostream = new ByteArrayOutputStream();
        try
        {
            // PNG is lossless, so its quality argument of 0 is ignored, while JPEG uses full
            // quality 100. The image is compressed into memory first; if compress throws, the
            // exception is swallowed and an empty file is written.
            if (isPNG)
            {
                bmp.compress(Bitmap.CompressFormat.PNG, 0, ostream);
            } else
            {
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, ostream);
            }
        }
        catch ( Exception e){}
        byte[] array = ostream.toByteArray();
        FileOutputStream fos = null;
        try
        {
            fos = new FileOutputStream(mFile);
            // An IOException from write or flush propagates to the caller after the finally block
            // has closed the stream.
            fos.write(array);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException f)
        {
            f.printStackTrace();
        }
        finally
        {
            if (fos != null)
            {
                try
                {
                    fos.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }


    }
    /**
     *
     * @param object object which should be written to the file
     * @param filename file name inside the app's files directory
     */
    public void writeObject( Object object, String filename )
    {
        // Serializes the object to the file, replacing any earlier content.
        fileOut = null;
        objectOut = null;
        try
        {
            filePath = parent.getApplicationContext().getFilesDir().getAbsolutePath()+"/"+filename;
            fileOut = new FileOutputStream(filePath);
            objectOut = new ObjectOutputStream(fileOut);
            objectOut.writeObject(object);
            objectOut.flush();
            // Syncing the descriptor pushes the written bytes to storage before the stream is
            // closed.
            fileOut.getFD().sync();
        }catch(IOException e){
            e.printStackTrace();
        } finally {
            // As in readObject, closing the object stream also closes the file stream under it.
            if ( objectOut != null )
                try
                {
                    objectOut.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            else if ( fileOut != null )
                try
                {
                    fileOut.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
        }
    }

    public void deleteFile( String filename )
    {
        // File.delete reports failure by returning false, which is ignored, so a missing file is
        // not treated as an error.
        File mFile = new File( parent.getApplicationContext().getFilesDir().getAbsolutePath(), filename );
        try
        {
            mFile.delete();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
