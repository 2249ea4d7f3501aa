// placeholder for MoPub's mraid.js (the MoPub stand-in renders no ad creative)
