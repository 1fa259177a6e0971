// Stand-in for the DateUtils module (b4a.example.dateutils): the app only declares a field of this type.
package b4a.example;

public class dateutils {
}
