package soldatec.newringtones.utility;

public class Utilities {

    public Utilities(){}

    /**
     * Function to convert milliseconds time to
     * Timer Format
     * Hours:Minutes:Seconds
     */
    public  String milliSecondsToTimer(long milliseconds){
        String finalTimerString = "";
        String secondsString = "";

        // Convert total duration into time
        int hours = (int)( milliseconds / (1000*60*60));
        // Example: 3,725,000 ms gives 1 hour, 2 minutes and 5 seconds, shown as "1:2:05". Hours
        // appear only when non-zero, and minutes are not zero-padded.
        int minutes = (int)(milliseconds % (1000*60*60)) / (1000*60);
        int seconds = (int) ((milliseconds % (1000*60*60)) % (1000*60) / 1000);
        // Add hours if there
        if(hours > 0){
            finalTimerString = hours + ":";
        }

        // Prepending 0 to seconds if it is one digit
        if(seconds < 10){
            secondsString = "0" + seconds;
        }else{
            secondsString = "" + seconds;}

        finalTimerString = finalTimerString + minutes + ":" + secondsString;

        // return timer string
        return finalTimerString;
    }

    /**
     * Function to get Progress percentage
     * @param currentDuration
     * @param totalDuration
     * */
    public int getProgressPercentage(long currentDuration, long totalDuration){
        Double percentage = (double) 0;

        // Both values are cut to whole seconds first, so 1,999 ms of 10,000 ms counts as 1 of 10
        // seconds and gives 10.
        long currentSeconds = (int) (currentDuration / 1000);
        long totalSeconds = (int) (totalDuration / 1000);

        // calculating percentage
        percentage =(((double)currentSeconds)/totalSeconds)*100;

        // return percentage
        return percentage.intValue();
    }


    /**
     * Amount of Calculating Seekbar progress
     * @param progress → percentage - you get form Seekbar
     * @param totalDuration
     * */
    public int progressToTimer(int progress, int totalDuration) {
        int currentDuration = 0;
        // Also cut to whole seconds first, so 50 percent of 9,500 ms gives 4,000 ms: 9 s halved is
        // 4.5, truncated to 4.
        totalDuration = totalDuration / 1000;
        currentDuration = (int) ((((double)progress) / 100) * totalDuration);

        // return current duration in milliseconds
        return currentDuration * 1000;
    }


}
