/*
 * Lazily created singleton that reads country arrays from app resources and maps a two-letter code
 * to a three-letter code, a calling code, a name or a flag bitmap. The arrays come in two orders.
 * Flag-index order holds the two- and three-letter codes and matches the flag resources named
 * hub_flag_<index>. Country-name order holds the names and the calling codes. The integer array
 * SortedByCountrynameToFlagIndex links the two orders, so a name-ordered lookup first finds the
 * code's flag index and then searches that table for the name-order position holding it. Every
 * lookup re-reads its arrays from resources, and each search is linear.
 */
package com.daldavel.hub.api.resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.daldavel.hub.internal.CSHubInternal;

public class CountryFlag {
    /**
     * Static, so it is shared by all callers; the first getInstance call captures it from
     * CSHubInternal's main activity, and every resource read goes through it.
     */
    private static Context appContext;
    
    private static CountryFlag instance = null;
    /**
     * Passed as BitmapFactory inSampleSize when flags are decoded; 2 halves the width and the
     * height, which keeps a quarter of the pixels.
     */
    private int sampleSize = 2;
    
    private CountryFlag() { }

    public static CountryFlag getInstance()
    {
        if(instance == null)
        {
            instance = new CountryFlag();
            appContext = CSHubInternal.getInstance().getMainActivity().getApplicationContext();
        }
        return instance;
    }
    
    /**
     * The lookups treat position i here as flag index i: the same i selects the three-letter code
     * and the resource hub_flag_i.
     */
    public String[] getArrayCountry2code_SortedByFlagIndex()
    {
        return appContext.getResources().getStringArray(Resource.R("R.array.country2code_SortedByFlagIndex"));       
    }
    
    public String[] getArrayCountry3code_SortedByFlagIndex()
    {
        return appContext.getResources().getStringArray(Resource.R("R.array.country3code_SortedByFlagIndex"));       
    }
    
    public String[] getArrayCountryCallingCode_SortedByCountryname()
    {
        return appContext.getResources().getStringArray(Resource.R("R.array.countryCallingCode_SortedByCountryname"));       
    }   
    
    public String[] getArrayCountryname_SortedByCountryname()
    {
        return appContext.getResources().getStringArray(Resource.R("R.array.countryname_SortedByCountryname"));       
    }
    
    /**
     * Entry j holds the flag index of the country at position j in the name-ordered arrays; the
     * calling-code, name and region-flag lookups depend on this mapping.
     */
    public int[] getArraySortedByCountrynameToFlagIndex()
    {
    	return appContext.getResources().getIntArray(Resource.R("R.array.SortedByCountrynameToFlagIndex"));
    }
    
    /**
     * Finds the flag index with a case-sensitive equals, then returns the three-letter code at
     * that same index. If nothing matches, including a null argument, it returns "en".
     */
    public String getCountry2CodeToCountry3Code(String country2code)
    {               
        String[] country2codeList = getArrayCountry2code_SortedByFlagIndex();
        
        for(int i = 0; i < country2codeList.length; i++)
        {
            if(country2codeList[i].equals(country2code))
            {
                String[] country3codeList = getArrayCountry3code_SortedByFlagIndex();
                return country3codeList[i];
            }
        }
        
        return "en";
    }
    
    /**
     * Reverse of the lookup above: the index found in the three-letter list selects the two-letter
     * code, and no match returns "eng".
     */
    public String getCountry3CodeToCountry2Code(String country3Code)
    {       
        String[] country3codeList = getArrayCountry3code_SortedByFlagIndex();
        
        for(int i = 0; i < country3codeList.length; i++)
        {
            if(country3codeList[i].equals(country3Code))
            {
                String[] country2codeList = getArrayCountry2code_SortedByFlagIndex();
                return country2codeList[i];
            }
        }
        
        return "eng";
    }
    
    /**
     * Two steps: find flag index i for the code, then find the name-order position j where the
     * table holds i, and read the calling code at j. For example, if the code sits at flag index 5
     * and table[12] == 5, the result is "(+" + callingCode[12] + ")". If the code is found but no
     * j maps to it, the search falls through to "(+1)".
     */
    public String getCountryCallingCodeWithCountry2Code(String country2code)
    {    	
        String[] country2codeList = getArrayCountry2code_SortedByFlagIndex();
        int[] sortByCountrynameToFlagIndex = getArraySortedByCountrynameToFlagIndex();
        
        for(int i = 0; i < country2codeList.length; i++)
        {
        	if(country2codeList[i].equals(country2code))
        	{
        		for(int j = 0; j < sortByCountrynameToFlagIndex.length; j++)
                {
        			if(sortByCountrynameToFlagIndex[j] == i)
        			{
        				return "(+" + getArrayCountryCallingCode_SortedByCountryname()[j] + ")";
        			}
                }
        	}
        }
        return "(+1)";    	
    }
    
    /**
     * Same two-step lookup as the calling-code method, but it returns the name at position j; with
     * no match it returns "United States".
     */
    public String getCountryNameWithCountry2Code(String country2code)
    {    	
        String[] country2codeList = getArrayCountry2code_SortedByFlagIndex();
        int[] sortByCountrynameToFlagIndex = getArraySortedByCountrynameToFlagIndex();
        String[] countryName = getArrayCountryname_SortedByCountryname();
        
        for(int i = 0; i < country2codeList.length; i++)
        {
        	if(country2codeList[i].equals(country2code))
        	{
        		for(int j = 0; j < sortByCountrynameToFlagIndex.length; j++)
                {
        			if(sortByCountrynameToFlagIndex[j] == i)
        			{
        				return countryName[j]; 
        			}
                }
        	}
        }
        
        return "United States";    	
    }
    
    /**
     * Upper-cases the code first, so "us" and "US" match the same entry; a null code throws at
     * toUpperCase. The resource name is hub_flag_ plus the flag index, so index 7 decodes
     * R.raw.hub_flag_7 at the shared sampleSize.
     */
    public BitmapDrawable getDrawableWithCountry2Code(String country2code)
    {
    	BitmapDrawable tempDrawable = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        String resourceId = "";
        Bitmap flag=null;
        
        country2code = country2code.toUpperCase();
        
        String[] country2codeList = getArrayCountry2code_SortedByFlagIndex();
		
        for(int i = 0; i < country2codeList.length; i++)
        {
        	if(country2codeList[i].equals(country2code))
        	{
        		options.inSampleSize = CountryFlag.getInstance().sampleSize;
        		resourceId = "hub_flag_" + String.valueOf(i);
	            flag = BitmapFactory.decodeResource(appContext.getResources(), Resource.R("R.raw." + resourceId), options);
	            tempDrawable = new BitmapDrawable(flag);
	            
	            return tempDrawable;
        	} 
        }
        
        // unknown codes fall back to the last flag
        options.inSampleSize = CountryFlag.getInstance().sampleSize;
		// With n codes the fallback is hub_flag_(n-1); for example, 250 codes give hub_flag_249.
		resourceId = "hub_flag_" + String.valueOf(country2codeList.length-1);
        flag = BitmapFactory.decodeResource(appContext.getResources(), Resource.R("R.raw." + resourceId), options);
        tempDrawable = new BitmapDrawable(flag);
        	
        return tempDrawable;
    }
    
    /**
     * Exact, case-sensitive match against the name-ordered list. It returns the name-order
     * position, which is the index getRegionFlag expects, or -1 when the name is absent.
     */
    public int getIndexByCountryname(String temp)
    {
        String[] countryName = getArrayCountryname_SortedByCountryname();
        
		for(int i = 0 ; i < countryName.length; i++)
		{
			if(countryName[i].equals(temp))
			{
				return i;
			}
		}
		return -1;
    }
    
    /**
     * regionIndex is a position in country-name order and is translated through the table into a
     * flag index. An index outside the table, such as -1 from getIndexByCountryname, throws
     * ArrayIndexOutOfBoundsException.
     */
    public BitmapDrawable getRegionFlag(int regionIndex)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = CountryFlag.getInstance().sampleSize;
        int[] sortByCountrynameToFlagIndex = getArraySortedByCountrynameToFlagIndex();
        String resourceId = "hub_flag_" + String.valueOf(sortByCountrynameToFlagIndex[regionIndex]);
        Bitmap flag = BitmapFactory.decodeResource(appContext.getResources(), Resource.R("R.raw." + resourceId), options);
        BitmapDrawable tempDrawable = new BitmapDrawable(flag);
		return tempDrawable;
    }
}
