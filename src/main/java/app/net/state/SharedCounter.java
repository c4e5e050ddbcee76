package app.net.state;

public class SharedCounter {

    public static int count = 0;

}
