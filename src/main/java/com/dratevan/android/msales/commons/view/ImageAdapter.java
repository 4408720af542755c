/*
 * Supplies gallery images decoded from files in an app data image directory. The constructor
 * builds the path list once through getImagePathTobeDisplayed, which may first write a default PNG
 * into that directory. getCount and getView then read that list by position. The list is not
 * rebuilt after construction, so files added later do not appear.
 */
package com.dratevan.android.msales.commons.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.dratevan.android.msalescrm.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ImageAdapter extends BaseAdapter
{
	private final String imageInSD1 = "/data/data/com.dratevan.android.msales/image/donear1.jpg";
	private final String imageInSD2 = "/data/data/com.dratevan.android.msales/image/donear2.jpg";
	private final String imageDir = "/data/data/com.dratevan.android.msales/image";
	
	private final String defaultImagePath = "/data/data/com.dratevan.android.msales/image/default-login.png";
	
	
	private String[] mImages = new String[]{imageInSD1,imageInSD2};
    private Integer[] mImageIds;
    
    ArrayList<String> mImagePathList = new ArrayList<String>();
    
    private Context mContext; 
    
    public ImageAdapter(Context context)
    {
            
    		mContext = context;
    		mImagePathList = getImagePathTobeDisplayed();
    		
    		
    }

    public int getCount()
    {
        return mImagePathList.size();
    }

    public Object getItem(int position)
    {
        // Returns the position itself rather than the file path.
        return position;
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A new ImageView is made and the file is decoded on every call; convertView is not
        // reused.
        ImageView imageView = new ImageView(mContext);
        Bitmap tempBitmap = BitmapFactory.decodeFile(mImagePathList.get(position));
        imageView.setImageBitmap(tempBitmap);
        imageView.setLayoutParams(new Gallery.LayoutParams(
        		Gallery.LayoutParams.FILL_PARENT,
        		Gallery.LayoutParams.FILL_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return imageView;
    }


    public ArrayList<String> getImagePathTobeDisplayed() {
    	ArrayList<String>	imagePathList = new ArrayList<String>();
		
		File imageDirectory = new File(imageDir);
		
		// With no directory yet, the default image is written there and becomes the only entry.
		if(!imageDirectory.exists())
		{	
			moveDefaultImageToDirectory();
			imagePathList.add(defaultImagePath);
		}
		else {
			File imageList[] = imageDirectory.listFiles();
			
			System.out.println("Image File List Lenght --> "+imageList.length);
			// With zero or one file present, only the default path is listed, even when that
			// single file is some other image.
			if(imageList.length<=1)
			{
				imagePathList.add(defaultImagePath);
			}
			else{
					for(int i=0;i<imageList.length;i++)
					{
						System.out.println("File Name : - > "+imageList[i]);
					
						// With two or more files, every file except the default is listed, so a
						// directory holding the default and two photos yields just the two photos.
						if(!imageList[i].getAbsolutePath().equals(defaultImagePath))
							imagePathList.add(imageList[i].getAbsolutePath());
					}
			}
		}
		
		return imagePathList;
	}
    public void moveDefaultImageToDirectory() {
		File defaultImage = new File(defaultImagePath);
		// Only when default-login.png is missing, the app icon is written under that name as a
		// PNG, after the directory is created if needed; write failures are printed and the method
		// returns.
		if(!defaultImage.exists())
		{
			Bitmap bm = BitmapFactory.decodeResource(mContext.getResources(),R.drawable.icon);
			File imageDirectory = new File(imageDir);
			if(!imageDirectory.exists())
			{
				imageDirectory.mkdir();
			}
			File file = new File(imageDirectory,"default-login.png");
			FileOutputStream outStream = null;
	    	try {
				outStream = new FileOutputStream(file);
				bm.compress(Bitmap.CompressFormat.PNG, 100, outStream);
				outStream.flush();
				outStream.close();
				
	    	} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	
	}
}
