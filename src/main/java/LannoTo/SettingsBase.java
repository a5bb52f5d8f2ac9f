package LannoTo;

/**
 * The base of the settings classes; DefaultSettings adds nothing to it.
 */
class SettingsBase
{
}
