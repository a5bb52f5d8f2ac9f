package LannoTo;

/**
 * Stand-in for the base of the settings classes; DefaultSettings adds nothing to it.
 */
class SettingsBase
{
}
