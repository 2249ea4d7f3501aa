package com.daldavel.hub.api.resource;

import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.rosemary.RosemaryWSGameData;
import com.daldavel.hub.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * GameDataManager synchronizes game data between server and client. <br>
 * Data is exchanged with <i>data ID</i>, <i>data</i> and <i>data hash value</i>.<br>
 * There are five actions related to this data synchronization  
 * <ul>
 * <li>checking game data existence with game ID: {@link #checkGameDataExist(long)}</li>
 * <li>uploading game data: {@link #uploadGameData(long, boolean, String, byte[])}</li>
 * <li>uploading complete message for uploading game data: {@link #uploadCompleteGameData(long, String)}</li>
 * <li>downloading game data: {@link #downloadGameData(long, String)}; the downloaded data is returned by {@link #getGameData()}</li>
 * <li>downloading complete message for downloading game data: {@link #downloadCompleteGameData(long, String)}</li>
 * </ul>
 */
public class GameDataManager {

    /** size of game data.*/
	public int size = 0;
	/** Data ID of the last downloaded game data, used by getGameData().
     * <p>This is cleared with clearGameDataManager().</p>
     */
    public String dataIdPointer = new String();
    /** Game data list filled by checkGameDataExist().
     * <p>User can retrieve game data with getGameDataWithID() method.</p>
     */
	public ArrayList<GameData> gameDataList = new ArrayList<GameData>();
	
	/** Check if game data exists for specified game ID.
     * <p>Get the size of game data within specified game ID and add each game data into gameDataList.</p>
     *
     */
	public boolean checkGameDataExist(long gameId)
	{
		CSHubInternal.log("mj", "checkGameDataExist");
		try{
	    	
			// Clears earlier results first, so entries from a previous game ID never mix with this
			// one.
			clearGameDataManager();
			
			RosemaryWSGameData rosemary = new RosemaryWSGameData();
	    	
			HashMap<String, Object> resultObject = rosemary.checkGameData(Long.toString(gameId));
	    			
			if(!resultObject.containsKey("result"))
			{
				return false;
			}
			else if(((String)resultObject.get("result")).equals("100") && resultObject.containsKey("result"))
			{										
				// The loop reads count entries from both idList and dateList. If either list is
				// shorter, it throws IndexOutOfBoundsException, and entries already added stay in
				// gameDataList.
				size = Integer.parseInt((String)resultObject.get("count"));
				
				for(int i = 0; i < size; i++)
				{
					String idTemp = ((ArrayList<String>)resultObject.get("idList")).get(i);
					String dateTemp = ((ArrayList<String>)resultObject.get("dateList")).get(i);
					gameDataList.add(new GameData(idTemp, dateTemp));
				}
				
				return true;
			}
			else
			{
				return false;
			}
			
		}catch(IndexOutOfBoundsException e)
		{
			size--;
			return false;
		}
		
	}
	
	/**
	 * Clears game data related fields.
	 */
	public void clearGameDataManager()
	{
		size = 0;
        dataIdPointer = "";
        gameDataList.clear();
	}
	
	/**
	 * Sends the complete message for downloading game data.
	 * @param gameId game ID
	 * @param dataId data ID of the downloaded data
	 */
	public boolean downloadCompleteGameData(long gameId, String dataId)
	{		
		String gameIdString = Long.toString(gameId);
		
		RosemaryWSGameData rosemary = new RosemaryWSGameData();							
		HashMap<String, String> resultObject = rosemary.downloadGameDataComplete(gameIdString, dataId);
		
		// Only result "100" means success; every other code, or a missing result, returns false.
		if(!resultObject.containsKey("result"))
		{
			return false;
		}
		else if(resultObject.get("result").equals("100") && resultObject.containsKey("result"))
		{			
			return true;
		}
		else if(resultObject.get("result").equals("200"))
		{			
			return false;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Downloads game data for specified game ID.
	 * @param gameId game ID
	 * @param dataId data ID user wants to download
	 * 
	 * <p>The decoded data is stored into the matching {@link com.daldavel.hub.api.resource.GameData} of gameDataList
	 * and can then be retrieved with getGameDataWithID() or getGameData().</p>
	 */
	public boolean downloadGameData(long gameId, String dataId)
	{		
		String gameIdString = Long.toString(gameId);
		
		RosemaryWSGameData rosemary = new RosemaryWSGameData();							
		HashMap<String, String> resultObject = rosemary.downloadGameData(gameIdString, dataId);
		
		if(!resultObject.containsKey("result"))
		{
			return false;
		}
		else if(resultObject.get("result").equals("100") && resultObject.containsKey("result"))
		{
			// The data is stored under the dataid the server returns. getGameData looks it up
			// under the requested dataId, so it finds the data only when the two match.
			String dataIdTemp = resultObject.get("dataid");
			String dataTemp = resultObject.get("data");
			String datahashTemp = resultObject.get("datahash");
			
			dataIdPointer = dataId;
			
			GameData getIndex = getGameDataWithID(dataIdTemp);
			// Needs an earlier checkGameDataExist that listed this ID. Otherwise the decoded data
			// is dropped, yet the method still returns true.
			if(getIndex != null)
			{
				getIndex.data = Util.decodeBase64(dataTemp.getBytes());
			}
			
			return true;
		}
		else if(resultObject.get("result").equals("200"))
		{
			return false;
		}
		else if(resultObject.get("result").equals("210"))
		{
			return false;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Gets downloaded game data
	 * @return byte[] game data downloaded, or an empty array if there is none.
	 */
	public byte[] getGameData()
	{
		byte[] failByte = new byte[0];
		
		// An empty pointer means nothing has been downloaded since the last clear.
		if(dataIdPointer.equals(""))
		{
			CSHubInternal.log("mj", "getGameData dataIdPointer is 1");
			
			return failByte;
		}
		else
		{
			GameData getIndex = 
					getGameDataWithID(dataIdPointer);
			
			if(getIndex == null)
			{
				CSHubInternal.log("mj", "getGameData dataIdPointer is 2 with " + dataIdPointer);
				return failByte;
			}
			else
			{
				CSHubInternal.log("mj", "getGameData dataIdPointer is 3");
				return getIndex.data;
			}
		}
	}
	
	/**
	 * Gets game data with specified data ID
	 * @param ID data ID
	 * @return GameData game data, or null if not found
	 */
	public GameData getGameDataWithID(String ID)
	{
		// Linear search returning the first entry whose id matches.
		if(gameDataList.size() != 0)
		{
			int gameDataListSize = gameDataList.size();
			
			for(int i = 0; i < gameDataListSize; i++)
			{
				GameData temp = gameDataList.get(i);
				
				if(temp.id.equals(ID))
				{
					CSHubInternal.log("mj", "getGameDataWithID 1");
					return temp;
				}
			}
			
			CSHubInternal.log("mj", "getGameDataWithID 2");
			return null;
		}
		else
		{
			CSHubInternal.log("mj", "getGameDataWithID 0");
			return null;
		}
	}
	
	/**
	 * Upload complete message for uploading game data.
	 * @param gameId game ID
	 * @param dataId data ID of the uploaded data
	 */
	public boolean uploadCompleteGameData(long gameId, String dataId)
	{		
		String gameIdString = Long.toString(gameId);
		
		RosemaryWSGameData rosemary = new RosemaryWSGameData();							
		HashMap<String, String> resultObject = rosemary.uploadGameDataComplete(gameIdString, dataId);
		
		// As with the other calls, only "100" returns true.
		if(!resultObject.containsKey("result"))
		{
			return false;
		}
		else if(resultObject.get("result").equals("100") && resultObject.containsKey("result"))
		{			
			return true;
		}
		else if(resultObject.get("result").equals("200"))
		{			
			return false;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Upload game data for specified game ID
	 * @param gameId game ID
	 * @param isTemporalGameData sent as "YES" when <code>true</code>, "NO" otherwise.
	 * @param saveMemo data name or comment.
	 * @param data byte array
	 */
	public boolean uploadGameData(long gameId, boolean isTemporalGameData, String saveMemo, byte[] data)
	{
		String gameIdString = Long.toString(gameId);
		
		String temporarySave;
		
		if(isTemporalGameData)
		{
			temporarySave = "YES";
		}
		else
		{
			temporarySave = "NO";
		}
		
		CSHubInternal.log("mj", "uploadGameData length : " + data.length);
		
		RosemaryWSGameData rosemary = new RosemaryWSGameData();
    	
		// The hash is the MD5 of the raw bytes, sent as lowercase text. The data itself is sent as
		// Base64 text.
		String datahash = Util.getMD5Hash(data);
		String lowerString = datahash.toLowerCase();
		
		HashMap<String, String> resultObject = rosemary.uploadGameData(gameIdString, temporarySave, 
																		saveMemo, new String(Util.encodeBase64(data)), lowerString);
				
		if(!resultObject.containsKey("result"))
		{
			return false;
		}
		else if(resultObject.get("result").equals("100") && resultObject.containsKey("result"))
		{						
			return true;
		}
		else if(resultObject.get("result").equals("200"))
		{
			return false;
		}
		else if(resultObject.get("result").equals("210"))
		{
			return false;
		}
		else if(resultObject.get("result").equals("220"))
		{
			return false;
		}
		else
		{
			return false;
		}
	}
}
