package unnamed;

public class CampaignContent {
}
