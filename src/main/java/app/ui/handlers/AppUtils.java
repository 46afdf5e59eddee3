package app.ui.handlers;

public class AppUtils {
}
